/*
 * Shows a social page in a WebView under a header taken from the arguments, a button that swaps in
 * a Web_Activity fragment, and a banner that rotates through ads fetched from the server. The
 * image task fetches a JSON array of banner/link pairs into the static list al. It then starts a
 * thread that, every three seconds, picks a random entry on the UI thread, loads its image with
 * Picasso and points the image's click at its link. While the WebView has history, the back key
 * steps back through it via a Handler message.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.JSONParser_Array;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Enlance_Fragment extends Fragment
{
    WebView wbWeb;
    /**
     * Index of the banner chosen last; the image's click listener reads it at tap time.
     */
    int ii;
    ImageView iv;
    /**
     * Checked by the rotation loop before each round.
     */
    boolean flag = true;
    public static String LINK = "link";
    /**
     * Static, so entries outlive the fragment instance and each image task appends to the same
     * list.
     */
    public static ArrayList<banner> al = new ArrayList<>();

    TextView _textView_notbar;
    ImageView _titleImage;
     /**
      * Set by TwitterClickListener to the fragment it shows.
      */
     Fragment fragment = null;
    @Nullable
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.enlaces_layout, container,
                false);
        wbWeb = (WebView) rootView.findViewById(R.id.web_view);
        iv = (ImageView) rootView.findViewById(R.id.image1);
        // Starts the banner fetch on every view creation.
        new image().execute(null, null, null);
        rootView.findViewById(R.id.twitter).setOnClickListener(new TwitterClickListener(this));

        _textView_notbar = (TextView)rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        _titleImage = (ImageView)rootView.findViewById(R.id.sub_header_image);
        Bundle b = getArguments();
        if (b != null)
        {
            _textView_notbar.setText(b.getString("title"));
            _titleImage.setImageResource(b.getInt("title_image"));

        }


        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_activity parentActivity = (Main_activity)getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);

            }
        });

        wbWeb.getSettings().setJavaScriptEnabled(true);
        wbWeb.loadUrl("http://www.webapps.example/apps/town/adminpannel/social.html");

        // keep links inside this WebView
        wbWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);



                return true;
            }
        });

        // An initial scale of 100 is 100 percent, so pages start unscaled; the wide viewport and
        // zoom controls let the user zoom from there.
        final int default_zoom_level = 100;
        final WebView mWebView = wbWeb;
        mWebView.setInitialScale(default_zoom_level);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // back key navigates the WebView history first
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBack = false;
                // Only back presses that have history to go to are consumed; anything else returns
                // false so the activity handles it.
                if(keyCode==KeyEvent.KEYCODE_BACK &&wbWeb.canGoBack() )
                {
                    handler.sendEmptyMessage(1);
                    isBack = true;

                }
                return isBack;
            }
        });



        return rootView;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * message 1 triggers a WebView go-back.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case 1:
                    webViewGoBack();
                    break;
            }
        }

    };

    private void webViewGoBack(){
        wbWeb.goBack();
    }

    // random value between min and max, both included
    int randomWithRange(int min, int max)
    {
        // For min 0 and max 4 the range is 5; Math.random() in [0,1) times 5 truncates to 0..4,
        // and min is then added.
        int range = (max - min) + 1;
        return (int) (Math.random() * range) + min;
    }

    class banner
    {
        String banner;
        String link;

        banner(String banner1, String link)
        {
            banner = banner1;
            this.link = link;
        }
    }

    class image extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params) {
            // Each object must have both "banner" and "link"; an object missing either is skipped
            // by the catch.
            JSONArray jArray = new JSONParser_Array().getJSONFromUrl(Global_Class.APP_URL + "getAdBanner.php");
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject c = jArray.getJSONObject(i);
                    String img = c.getString("banner");
                    String link = c.getString("link");
                    al.add(new banner(img, link));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        // shows a random banner every 3 seconds
        @Override
        protected void onPostExecute(String result) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs at most 500 rounds of 3 seconds each, about 25 minutes, or ends sooner
                    // once flag is false.
                    for (int i = 0; i < 500 && flag; i++) {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any index can be picked, and the same banner may repeat;
                                    // with 3 entries the result is 0, 1 or 2.
                                    ii = randomWithRange(0, al.size() - 1);
                                    System.out.println(ii);
                                    System.out.println(al.get(ii).banner);
                                    Picasso.with(getActivity())
                                            .load(al.get(ii).banner)
                                            .fit().centerCrop().placeholder(R.mipmap.banner1)
                                            .into(iv);
                                    // The listener reads ii when tapped, so it opens the link of
                                    // whichever banner was chosen last.
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(al.get(ii).link));
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                            Thread.sleep(3000L);
                        } catch (Exception e) {
                        }
                    }
                }
            }).start();
            super.onPostExecute(result);
        }
    }

}
