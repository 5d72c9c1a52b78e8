/*
 * Shows one news item or agenda event from its fragment arguments. onCreateView sets the header,
 * fills the title, date and detail text, and loads the image with Picasso or hides it. It also
 * picks the link that the link button opens in an ACTION_VIEW intent. For agenda items the link
 * comes from the shared Utils.event list by position, so that list must still hold the event at
 * that index when the screen opens.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

/**
 * One news item or agenda event, opened by Main_Screen, Main_activityFragment and
 * Calender_fragment. Arguments: "NoteBar" (header text), "title_image", "title", "date1"
 * (dd/MM/yyyy), "detail1", "img" (URL or ""), "pos", "activity" ("news" or "agenda") and, for
 * news, "news_link". The link button opens the item's page: "news_link" for news, the event link
 * Utils.event.get(pos) for the agenda.
 */
public class agenda_detail extends Fragment {

    private TextView _textView_notbar;
    private ResideMenu resideMenu;
    TextView tv_title, tv_date, tv_detail;
    ImageView iv_image;
    Button bt_link;
    /**
     * All null when there are no arguments; link stays null unless one of the two branches below
     * sets it.
     */
    String title, date, detail, img, activity, link;
    /**
     * Index into Utils.event for agenda items; Bundle.getInt gives 0 when "pos" is missing.
     */
    int pos;

    public agenda_detail() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.agenda_detail, container, false);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_activity parentActivity = (Main_activity) getActivity();
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);

        tv_title = (TextView) rootView.findViewById(R.id.tv_newzheading);
        tv_title.setTypeface(Global_Class.getFontSemiBold(getActivity()));
        tv_date = (TextView) rootView.findViewById(R.id.tv_newzdate);
        tv_date.setTypeface(Global_Class.getFontLight(getActivity()));
        tv_detail = (TextView) rootView.findViewById(R.id.tv_newzdetail);
        tv_detail.setTypeface(Global_Class.getFont(getActivity()));
        iv_image = (ImageView) rootView.findViewById(R.id.iv_newzPic);
        bt_link = (Button) rootView.findViewById(R.id.bt_link);

        Bundle b = getArguments();
        if (b != null) {
            _textView_notbar.setText(b.getString("NoteBar"));
            _titleImage.setImageResource(b.getInt("title_image"));

            title = b.getString("title");
            date = b.getString("date1");
            detail = b.getString("detail1");
            img = b.getString("img");
            pos = b.getInt("pos");
            activity = b.getString("activity");

            // Only "news" reads the link from the arguments; any other or missing "activity" value
            // uses the position. With two events, pos 1 gives the second event's link, while pos 2
            // or -1 is out of range, leaves link null and disables the button.
            if ("news".equals(activity)) {
                link = b.getString("news_link");
            } else if (pos >= 0 && pos < Utils.event.size()) {
                link = Utils.event.get(pos);
            }
        }
        System.out.println("LINK " + link);

        tv_title.setText(title);
        tv_date.setText(date);
        tv_detail.setText(detail);

        // The literal text "null" counts as no image, like null and "", and the image view is
        // removed from the layout; otherwise the nophoto placeholder shows while Picasso loads the
        // URL.
        if (img == null || img.equals("") || img.equals("null")) {
            iv_image.setVisibility(View.GONE);
        } else {
            Picasso.with(getActivity()).load(img).placeholder(R.mipmap.nophoto).into(iv_image);
        }

        // The same three empty cases apply to the link; a disabled button gets no listener.
        if (link == null || link.equals("") || link.equals("null")) {
            bt_link.setEnabled(false);
        } else {
            bt_link.setEnabled(true);
            bt_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the link field, which holds the value chosen above when the
                    // view was created.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(browserIntent);
                }
            });
        }

        return rootView;
    }
}
