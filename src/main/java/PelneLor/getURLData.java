package PelneLor;

import android.os.AsyncTask;

import java.io.IOException;

/** GETs params[0] in the background; the result (through get()) is the body, or null on failure. */
public class getURLData extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        try {
            return JSONParser.request(params[0], "GET", null);
        } catch (IOException e) {
            System.out.println("getURLData: " + params[0] + " failed: " + e);
            return null;
        }
    }
}
