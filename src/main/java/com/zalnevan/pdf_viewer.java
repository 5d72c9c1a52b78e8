/*
 * Shows the page at a PDF's URL in a WebView below the header. onCreateView reads the title,
 * header image and URL from the arguments, wires the menu button to open the side menu, and loads
 * the URL.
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

/**
 * A route's PDF, opened from Rautes_Maps with "title", "title_image" and "pdf" (the PDF's URL),
 * loaded under the header in the WebView of web_layout, as Routa and Web_Activity load their link.
 */
public class pdf_viewer extends Fragment {

    WebView wbWeb;
    TextView _textView_notbar;
    ImageView _titleImage;
    String pdf;

    public pdf_viewer() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_layout, container, false);

        wbWeb = (WebView) rootView.findViewById(R.id.web_view);
        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
        Bundle b = getArguments();
        if (b != null) {
            _textView_notbar.setText(b.getString("title"));
            _titleImage.setImageResource(b.getInt("title_image"));
            // Stays null when there are no arguments or no "pdf" key.
            pdf = b.getString("pdf");
        }
        System.out.println("PDF " + pdf);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be Main_activity.
                Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        // With a WebViewClient set, pages and redirects load inside this WebView instead of being
        // handed to a browser app.
        wbWeb.setWebViewClient(new WebViewClient());
        wbWeb.loadUrl(pdf);
        return rootView;
    }
}
