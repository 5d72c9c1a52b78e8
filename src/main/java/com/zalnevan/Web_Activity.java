/*
 * Shows a web page inside the app's side-menu layout. The fragment arguments supply the header
 * title, the header image and the URL. A WebView with JavaScript and zoom controls enabled loads
 * that URL when the view is created. After each page finishes loading, a script rewrites the
 * page's viewport meta tag so the user can zoom up to ten times.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

public class Web_Activity extends Fragment {

    /**
     * Key name for the argument that onCreateView reads as the page URL.
     */
    public static String LINK = "link";
    WebView wbWeb;
    TextView _textView_notbar;
    ImageView _titleImage;
    String link;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_layout, container, false);
        wbWeb = (WebView) rootView.findViewById(R.id.web_view);
        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        _titleImage = (ImageView)rootView.findViewById(R.id.sub_header_image);
        // Without arguments, link stays null and the header keeps its layout defaults.
        Bundle b = getArguments();
		if (b != null) {
			_textView_notbar.setText(b.getString("title"));
            _titleImage.setImageResource(b.getInt("title_image"));
            link = b.getString("link");
		}
        System.out.println("LINK "+link);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        wbWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Depends on the page having an element named viewport; without one, the script
                // fails inside the page and the page stays as loaded.
                String javascript = "javascript:document.getElementsByName('viewport')[0].setAttribute('content', 'initial-scale=1.0,maximum-scale=10.0');";
                view.loadUrl(javascript);
            }
        });
        wbWeb.getSettings().setBuiltInZoomControls(true);
        wbWeb.getSettings().setDisplayZoomControls(true);
        // JavaScript must be enabled for the viewport script above to run.
        wbWeb.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport first fits the page to the screen width, before any
        // zoom.
        wbWeb.getSettings().setLoadWithOverviewMode(true);
        wbWeb.getSettings().setUseWideViewPort(true);
        wbWeb.loadUrl(link);

        return rootView;
    }
}
