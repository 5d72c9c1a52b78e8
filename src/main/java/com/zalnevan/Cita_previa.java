/*
 * Shows a fixed web page in a WebView below a header, with the header's title text and image taken
 * from the fragment arguments. The menu button opens the side menu of the host activity. Each
 * onCreateView call inflates a fresh layout, so nothing carries over between views.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

public class Cita_previa extends Fragment {
    WebView wbWeb;
    public static String LINK = "link";
    TextView _textView_notbar;
    ImageView _titleImage;

    @Nullable
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.web_layout, container, false);
        wbWeb = (WebView) rootView.findViewById(R.id.web_view);

        _textView_notbar = (TextView)rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        _titleImage = (ImageView)rootView.findViewById(R.id.sub_header_image);
        // Arguments are optional; without them the header keeps whatever the layout defines. A
        // bundle without "title_image" gives 0 from getInt.
        Bundle b = getArguments();
        if (b != null)
        {
            String title = b.getString("title");
            int image = b.getInt("title_image");

            _textView_notbar.setText(title);
            _titleImage.setImageResource(image);

        }

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host to be Main_activity; any other host throws
                // ClassCastException on the first tap.
                Main_activity parentActivity = (Main_activity)getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);

            }
        });

        // JavaScript is enabled before loadUrl so the page's scripts run from the first load.
        wbWeb.getSettings().setJavaScriptEnabled(true);
        wbWeb.loadUrl("http://www.webapps.example/apps/town/adminpannel/citasprevia.html");
        return rootView;
    }

}
