/*
 * Shows the detail screen of one item whose data all comes from the fragment's arguments: a title,
 * a date, a category, a text, two image URLs and a latitude/longitude pair. onCreateView reads
 * these arguments and fills the header, date, body text and two images. It also picks the category
 * button background and wires the menu button to open the left side of the activity's ResideMenu.
 * The second button passes the title, text and coordinates to an Ocio_map fragment, which replaces
 * this one in main_fragment and goes on the back stack.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class enviar_detail extends Fragment {

    Main_activity parentActivity;
    private View parentView;
    private TextView _textView_notbar;
    private ResideMenu resideMenu;

    /**
     * Requires arguments with non-null "title", "date" and "category" strings, because a missing
     * date or category throws NullPointerException before the view is returned. The hosting
     * activity must be a Main_activity, since both menu listeners cast to it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.enviar_detail, container, false);
        _textView_notbar=(TextView)rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        _textView_notbar.setText(getArguments().getString("title"));

        // The listener set on this same view near the end of the method replaces this one, so only
        // that later listener ever runs.
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Main_activity parentActivity = (Main_activity)getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        Button bt_category=(Button)rootView.findViewById(R.id.first);
        final TextView tv_newzdate=(TextView)rootView.findViewById(R.id.tv_newzdate);
        final String day=getArguments().getString("date");

        // The date is expected as day/month/year, a space, then a time. For example, "07/11/2015
        // 09:00" gives date_time[0] = "07/11/2015" and dateYear = {"07","11","2015"}. A date part
        // with fewer than two slashes makes the dateYear indexing below throw
        // ArrayIndexOutOfBoundsException.
        String [] date_time=day.split(" ");
        String [] dateYear=date_time[0].split("/");

        // The keys "lati", "long", "name", "title" and "title_image" are the same set that
        // farmesia_details sends to Ocio_map. getDouble returns 0.0 for a coordinate missing from
        // these arguments.
        rootView.findViewById(R.id.second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle in=new Bundle();
                System.out.println("Title " + getArguments().getString("title"));
                in.putString("title",getArguments().getString("title"));
                in.putInt("title_image",R.mipmap.solution_header);
                in.putString("name",getArguments().getString("text"));
                in.putDouble("lati",getArguments().getDouble("lati"));
                in.putDouble("long",getArguments().getDouble("long"));

                Ocio_map ocio_map=new Ocio_map();
                ocio_map.setArguments(in);

                // replace swaps out whatever fragment sits in main_fragment, and
                // addToBackStack(null) lets Back return to this screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, ocio_map)
                        .addToBackStack(null).commit();
            }
        });

        // Six category names are matched exactly and case-sensitively to six backgrounds. Any
        // other name keeps the layout's background.
        String category_name=getArguments().getString("category");

        if(category_name.equals("Mobiliario Urbano")){
            bt_category.setBackgroundResource(R.mipmap.b11);
        }
        else if(category_name.equals("Tráfico y Señalética")){
            bt_category.setBackgroundResource(R.mipmap.b12);
        }
        else if(category_name.equals("Basuras y Residuos")){
            bt_category.setBackgroundResource(R.mipmap.b13);
        }
        else if(category_name.equals("Pavimentos y Alcantarillas")){
            bt_category.setBackgroundResource(R.mipmap.b14);
        }
        else if(category_name.equals("Animales y Plagas")){
            bt_category.setBackgroundResource(R.mipmap.b15);
        }
        else if(category_name.equals("Limpieza y Jardinería")){
            bt_category.setBackgroundResource(R.mipmap.b16);
        }


        // Show the month as its Spanish abbreviation
        // parseInt accepts a leading zero, so "03" gives 3 and the text shown is "15/MAR/2016". A
        // month that is not a number throws NumberFormatException. A number outside 1 to 12
        // matches no case and leaves the text from the layout.
        int month=Integer.parseInt(dateYear[1]);
        System.out.println("Week " + month);
        switch (month) {
            case 1:
                tv_newzdate.setText(dateYear[0] + "/" + "ENE" + "/" + dateYear[2]);

                break;
            case 2:
                tv_newzdate.setText(dateYear[0] + "/" + "FEB" + "/" + dateYear[2]);

                break;
            case 3:
                tv_newzdate.setText(dateYear[0] + "/" + "MAR" + "/" + dateYear[2]);

                break;
            case 4:
                tv_newzdate.setText(dateYear[0] + "/" + "ABR" + "/" + dateYear[2]);

                break;
            case 5:
                tv_newzdate.setText(dateYear[0] + "/" + "MAY" + "/" + dateYear[2]);

                break;
            case 6:
                tv_newzdate.setText(dateYear[0] + "/" + "JUN" + "/" + dateYear[2]);
                break;
            case 7:
                tv_newzdate.setText(dateYear[0] + "/" + "JUL" + "/" + dateYear[2]);

                break;
            case 8:
                tv_newzdate.setText(dateYear[0] + "/" + "AGO" + "/" + dateYear[2]);

                break;
            case 9:
                tv_newzdate.setText(dateYear[0] + "/" + "SEP" + "/" + dateYear[2]);

                break;
            case 10:
                tv_newzdate.setText(dateYear[0] + "/" + "OCT" + "/" + dateYear[2]);

                break;
            case 11:
                tv_newzdate.setText(dateYear[0] + "/" + "NOV" + "/" + dateYear[2]);

                break;
            case 12:
                tv_newzdate.setText(dateYear[0] + "/" + "DIC" + "/" + dateYear[2]);

                break;
        }

        // The body shows the same "text" argument that the map button sends as "name".
        TextView tv_newzdetail=(TextView)rootView.findViewById(R.id.tv_newzdetail);
        tv_newzdetail.setTypeface(Global_Class.getFontSemiBold(getActivity()));
        tv_newzdetail.setText(getArguments().getString("text"));

        tv_newzdetail.setTextColor(getResources().getColor(R.color.Title_Color));
        ImageView iv_newzPic=(ImageView)rootView.findViewById(R.id.iv_newzPic);
        ImageView second=(ImageView)rootView.findViewById(R.id.newImage);

        // The "image" URL fills the newImage view and "newImage" fills iv_newzPic. An exception
        // thrown while starting either load is swallowed, so the rest of the screen is still
        // built.
        try {
            Picasso.with(getActivity()).load(getArguments().getString("image"))
                    .placeholder(R.mipmap.nophoto).into(second);
        }
        catch (Exception e){

        }

        try {
            Picasso.with(getActivity()).load(getArguments().getString("newImage"))
                    .placeholder(R.mipmap.nophoto).into(iv_newzPic);
        }
        catch (Exception e){

        }

        // This is the listener that stays on the menu button. Unlike the earlier one, it also
        // stores the menu in the resideMenu field before opening it from the left.
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Main_activity parentActivity = (Main_activity)getActivity();
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        return rootView;
    }

}
