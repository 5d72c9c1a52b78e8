package com.dravitro;

import EvbeTro.Global_Class;

import PelneLor.JSONParser;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the GCM registration id and the app version to the backend, as GCMIntentService.onRegistered
 * runs it: execute({registrationId, versionName, null}). POST APP_URL + "sendToken.php" with the
 * form fields "token" and "version".
 */
public class sending_data extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        String token = params.length > 0 && params[0] != null ? params[0] : "";
        String version = params.length > 1 && params[1] != null ? params[1] : "";

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("version", version));

        String responce = null;
        try {
            responce = new JSONParser().makeHttpRequest(Global_Class.APP_URL + "sendToken.php", "POST", pairs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("sendToken " + responce);
        return responce;
    }
}
