/*
 * Translates the fragment's english text through the shared JSONParser and passes the reply to
 * History.getJson, reaching every field through the translate task's history reference. It asks
 * for French when language_type is 2 and Italian otherwise. It also sets updateViews to 1 so that
 * getJson's posted Runnable may write the result into the title and detail views.
 */
package com.zalnevan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class TranslateRunnable implements Runnable {

    final History.translate task;

    TranslateRunnable(History.translate translate) {
        task = translate;
    }

    public void run() {
        System.out.println("fromthe france direck");
        System.out.println(task.history.eng_check);
        {
            String data = null;
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("", ""));

            try {
                // UTF-8 is supported on every Java platform, so this catch does not run in
                // practice; if it did, data would stay null and the URL would end in "text=null".
                data = (URLEncoder.encode(task.history.english, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (task.history.language_type == 2) {
                String getUrl = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY&lang=en-fr&text=" + data;
                String json = task.history.jParsor.makeHttpRequest(getUrl, "GET", param);

                // updateViews must be 1 before getJson runs, or getJson skips the view update.
                task.history.updateViews = 1;
                task.history.getJson(json.toString());
            } else {
                // In this branch getJson updates the views only if language_type is 5; for any
                // other value updateViews stays 1 until a later reply uses it.
                task.history.updateViews = 1;
                String getUrl = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY&lang=en-it&text=" + data;
                String json = task.history.jParsor.makeHttpRequest(getUrl, "GET", param);
                task.history.getJson(json.toString());
            }


        }
    }
}
