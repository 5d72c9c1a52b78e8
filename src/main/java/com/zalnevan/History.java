/*
 * Shows a history page: one second after the view is built, a background task downloads a JSON
 * array and shows the first entry's title, HTML-stripped description and image, keeping that title
 * and text for later. Each of the four language buttons sets lan_check and starts a translate
 * task. That task sends "title~text" as one string to the translation service, or for Spanish
 * reuses the kept pair, and then splits the result on "~" back into title and detail. getJson,
 * which TranslateRunnable also calls, parses each translation reply into titleAndText, and
 * translate's onPostExecute reads it from there. onDestroyView cancels pending work so no late
 * result reaches views being torn down.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser;
import PelneLor.JSONParser_Array;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class History extends Fragment {

    BackgroundTask asynTask;
    /**
     * Holds the latest translation task; each language click replaces it, and only that last one
     * is cancelled in onDestroyView.
     */
    translate translateTask;
    Handler handler;
    private ResideMenu resideMenu;

    private TextView _textView_notbar;

    private ImageView _titleImage;

    String s_HistoryLanguage;

    /**
     * Set by BackgroundTask1 from the language list; the last matching entry wins, and it keeps
     * its earlier value if nothing matches.
     */
    String s_languagehistorylink;

    ArrayList<String> al_languages;

    String s_language;

    ArrayList<String> al_historyTitle, al_historyText, al_historyImageLink;

    int current_tab = 0;
    /**
     * Set to 1 when Spanish is chosen; TranslateRunnable only prints it.
     */
    int eng_check = 0;
    /**
     * Selected language button: 1 Spanish, 2 English, 3 French, 4 German; translate.doInBackground
     * switches on it.
     */
    int lan_check = 0;
    /**
     * translate.onPostExecute shows a result only while this is 0.
     */
    int spin = 0;
    /**
     * Title and text from the first load; the Spanish button restores these, because the requests
     * translate out of Spanish (es-en, es-fr, es-de).
     */
    String title_text, detail_text;

    ImageView img;
    LinearLayout scrollView;

    /**
     * The shown title, text and image are written on a worker thread and read in onPostExecute on
     * the main thread. translate reads title and text from these fields, not from the views, so
     * every translation starts from the loaded Spanish text and never from the previous
     * translation.
     */
    String s_Hiostorytext1, s_Historyimg, s_Hiostorytext, s_Historytitle;
    String t_title , t_detail , t_seprater, t_noteBar;
  CircleProgressBar progressBar;
    Button button;
    /**
     * Shared with TranslateRunnable, which reaches it through translate.history.
     */
    JSONParser jParsor = new JSONParser();
    String eng = null;
    String english;

    TextView tv_title, detail;
    ProgressDialog progressDialog;
    /**
     * Only the English case assigns it (to 2), and nothing here sets it back, so after one English
     * request later replies also pass getJson's check. TranslateRunnable picks its target language
     * from it.
     */
    int language_type;

    /**
     * Builds the view, wires the menu and language buttons and schedules the first load; the
     * header text and image come from the "title" and "title_image" arguments when arguments are
     * set.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);
        // Reset so the appending in getjson starts from empty each time the view is created.
        s_Hiostorytext1        = "";
        progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);

        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Por favor espera...");

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The cast requires the fragment to be hosted by Main_activity.
                Main_activity parentActivity = (Main_activity) getActivity();
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        //header text
        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        //header image view
        _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
        Bundle b = getArguments();
        if (b != null) {
            //setting the text
            _textView_notbar.setText(b.getString("title"));
            //setting the image
            _titleImage.setImageResource(b.getInt("title_image"));
        }

        img = (ImageView) rootView.findViewById(R.id.iv_pic);
        scrollView = (LinearLayout) rootView.findViewById(R.id.ll1);

        al_languages = new ArrayList<String>();
        al_historyTitle = new ArrayList<String>();
        al_historyText = new ArrayList<String>();
        al_historyImageLink = new ArrayList<String>();
        tv_title = (TextView) rootView.findViewById(R.id.tv_Title);


      Button  spanish = (Button)rootView.findViewById(R.id.spanish);
        spanish.setTypeface(Global_Class.getFontBold(getActivity()));
        // All four buttons share one listener, which tells them apart by view id.
        spanish.setOnClickListener(listner);
        Button english=(Button)rootView.findViewById(R.id.english);
        english.setTypeface(Global_Class.getFontBold(getActivity()));
        english.setOnClickListener(listner);
        Button french = (Button)rootView.findViewById(R.id.french);
        french.setTypeface(Global_Class.getFontBold(getActivity()));
        french.setOnClickListener(listner);
        Button germen = (Button)rootView.findViewById(R.id.germen);
        germen.setTypeface(Global_Class.getFontBold(getActivity()));
        germen.setOnClickListener(listner);


        detail = (TextView) rootView.findViewById(R.id.tv_detail);


        // The first load starts one second after the view is built, on an AsyncTask so the network
        // call stays off the main thread. onDestroyView drops it if it has not started yet.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
           public void run() {

                // load the history after a short delay
             asynTask = new BackgroundTask();
            asynTask.execute(null, null, null);
            }


        }, 1000);


        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A cancelled AsyncTask skips onPostExecute, so a load or translation that finishes later
        // does not write into views that are being torn down; a load not yet started never starts.
        handler.removeCallbacksAndMessages(null);
        if (asynTask!=null){
            asynTask.cancel(true);
        }
        if (translateTask!=null){
            translateTask.cancel(true);
        }
        // A cancelled translate task skips the onPostExecute that would dismiss the dialog, so it
        // is dismissed here.
        progressDialog.dismiss();
        super.onDestroyView();
        }
    //////to get historydata from json url link
    void getjson() {
        try {
            JSONArray jArray = new JSONParser_Array().getJSONFromUrl("http://town-portal.example/webservices/getHistory.php");
            System.out.println(Html.fromHtml(jArray + "").toString());

            // The break ends the loop after the first element that parses. An element missing a
            // key throws before the break, so the next one is tried: if element 0 lacks "image",
            // element 1 overwrites all fields and is shown.
            for (int i = 0; i < jArray.length(); i++)
                try {
                    JSONObject c          = jArray.getJSONObject(i);
                    s_Historytitle        = c.getString("title");
                    t_title               = s_Historytitle;
                    title_text            = s_Historytitle;
                    s_Hiostorytext        = Html.fromHtml(c.getString("description")).toString();
                    t_detail              = s_Hiostorytext;
                    detail_text           = s_Hiostorytext;
                    s_Historyimg          = c.getString("image");



                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            /// to get the other description

            for (int i = 0; i <jArray.length()-1; i++) {
                try {
                    JSONObject c      = jArray.getJSONObject(i);
                    s_Hiostorytext1   +=Html.fromHtml(c.getString("description")).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // language buttons
    View.OnClickListener listner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.spanish: {
                    lan_check = 1;
                    translateTask = new translate();
                    translateTask.execute(null, null, null);

                }
                break;

                case R.id.english: {
                    lan_check = 2;
                    translateTask = new translate();
                    translateTask.execute(null, null, null);
                }
                break;
                case R.id.french: {
                    lan_check = 3;
                    translateTask = new translate();
                    translateTask.execute(null, null, null);
                }
                break;
                case R.id.germen : {
                    lan_check = 4;
                    translateTask = new translate();
                    translateTask.execute(null, null, null);
                }
                break;

            }

        }
    };

    /**
     * Runs getjson off the main thread; onPostExecute hides the progress bar and shows the loaded
     * title, text and image.
     */
    class BackgroundTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String params[]) {
            getjson();
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);

            tv_title.setText(s_Historytitle);
            tv_title.setTypeface(Global_Class.getFontBold(getActivity()));
            detail.setText(s_Hiostorytext);
            detail.setTypeface(Global_Class.getFont(getActivity()));

            Picasso.with(getActivity()).load(s_Historyimg).fit().centerInside().placeholder(R.mipmap.nophoto).into(img);


        }
    }



    /**
     * Loads the history for the language given as the first execute argument. It looks that
     * language up in the list from APP_URL to get its history link, then downloads that link.
     * Failures are only printed, so a language that is not found leaves the previous link in use.
     */
    class BackgroundTask1 extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String params[]) {

            try {

                JSONParser_Array jp = new JSONParser_Array();
                String url = Global_Class.APP_URL+"/gethistorylanguages.php";
                JSONArray jArray = jp.getJSONFromUrl(url);
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject c = jArray.getJSONObject(i);

                        s_language = c.getString("language");
                        // params[0] must be passed, and language names are compared exactly.
                        if (s_language.equals(params[0])) {
                            s_languagehistorylink = c.getString("languagehistorylink").trim();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //****LANGUAGE LINK END******
                //****HISTORY DETAILS START******

                JSONArray jsonHistroryDetail = jp.getJSONFromUrl(s_languagehistorylink);
                // Every element overwrites the four fields, so only the last one is shown.
                for (int i = 0; i < jsonHistroryDetail.length(); i++) {
                    JSONObject cHistoryListdetail = jsonHistroryDetail.getJSONObject(i);
                    s_Historytitle = cHistoryListdetail.getString("title");
                    s_HistoryLanguage = cHistoryListdetail.getString("language");
                    s_Hiostorytext = cHistoryListdetail.getString("text");
                    s_Historyimg = cHistoryListdetail.getString("image");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.GONE);
            tv_title.setText(s_Historytitle);
            tv_title.setTypeface(Global_Class.getFontBold(getActivity()));
            detail.setText(s_Hiostorytext);
            detail.setTypeface(Global_Class.getFont(getActivity()));
            Picasso.with(getActivity()).load(s_Historyimg).fit().centerInside().placeholder(R.mipmap.nophoto).into(img);
        }
    }


    /**
     * The progress dialog covers the work from onPreExecute to onPostExecute.
     */
    class translate extends AsyncTask<String, String, String>{

        /**
         * Exposes the enclosing fragment so TranslateRunnable can reach its fields.
         */
        final History history = History.this;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... parms) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            param.add(new BasicNameValuePair("", ""));
            try {
                // Title and text travel in one request, joined by "~". For example,
                // "Origen~Fundada..." goes out as one text parameter, and onPostExecute splits the
                // reply at the same mark, so a "~" inside the title would move the split.
                final String data = (URLEncoder.encode(s_Historytitle+"~"+s_Hiostorytext, "UTF-8"));

                switch (lan_check) {
                    // Spanish needs no request: it restores the title and text of the first load
                    // through titleAndText, which onPostExecute shows.
                    case 1:{

                        spin=0;
                        eng_check = 1;
                        titleAndText = title_text + "~" + detail_text;


                    }
                    break;

                    case 2:{


                        spin=0;

                        System.out.println("fromt he English");
                        String getUrl = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY&lang=es-en&text="+data;

                        String json = jParsor.makeHttpRequest(getUrl, "GET", param);

                        System.out.println(json.toString());
                        language_type=2;
                        // getJson runs on this worker thread; any view update it makes is posted
                        // to the UI thread.
                        getJson(json.toString());

                    }
                    break;
                    case 3:{


                        spin=0;

                        // Unlike the English case, this leaves language_type as it was.
                        String getUrl = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY&lang=es-fr&text="+data;

                        String json = jParsor.makeHttpRequest(getUrl, "GET", param);

                        System.out.println(json.toString());

                        getJson(json.toString());
                    }
                    break;
                    case 4:{


                        spin=0;

                        String getUrl = "https://translate.yandex.net/api/v1.5/tr.json/translate?key=YOUR_YANDEX_API_KEY&lang=es-de&text="+data;

                        String json = jParsor.makeHttpRequest(getUrl, "GET", param);
                        System.out.println(json.toString());

                        getJson(json.toString());
                    }
                    break;
                    default:
                        break;



                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // titleAndText holds the last string from the reply's "text" array; spin is 0 after
            // every case shown.
            if (spin==0 && titleAndText != null) {
                // Needs at least one "~" in titleAndText: "Title~Text" gives s[0] "Title" for the
                // header and s[1] "Text" for the body.
                String s[]=titleAndText.split("~");
                detail.setText(s[1]);
                tv_title.setText(s[0]);

                System.out.println("end else"+eng_check);
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Written by getJson on worker threads and by the Spanish case; read by
     * translate.onPostExecute and by getJson's posted Runnable.
     */
    String titleAndText;
    /**
     * TranslateRunnable sets this to 1 before calling getJson.
     */
    int updateViews=0;
    /**
     * Parses a translation reply of the form {"code":..., "text":[...]} and keeps the last element
     * of "text" in titleAndText.
     */
    public void getJson(String data) {

        try {
            // A reply that is not JSON, or lacks "code" or "text", throws JSONException, which is
            // caught below and leaves titleAndText unchanged.
            JSONObject json = new JSONObject(data);
            System.out.println(json.getString("code"));
            JSONArray parent = json.getJSONArray("text");
            // Only the last element survives: a reply with text ["Title~Text"] leaves titleAndText
            // as "Title~Text".
            for (int i = 0; i < parent.length(); i++) {

                titleAndText = parent.getString(i);
            }

            // The view update here runs only for language_type 2 or 5 and only when updateViews is 1.
            // updateViews is reset afterwards, so each TranslateRunnable request updates the views once.
            if (language_type == 2 || language_type == 5) {

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        // Reads titleAndText when the Runnable runs, not when it was posted, so a
                        // later reply may already have replaced it.
                        String s[] = titleAndText.split("~");
                        for (int ii = 0; ii < s.length; ii++) {
                            System.out.println(ii);
                        }
                        System.out.println("fromthe france in check");

                        if(updateViews==1) {
                            tv_title.setText(s[0]);
                            detail.setText(s[1]);
                            updateViews = 0;
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
