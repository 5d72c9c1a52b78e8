/*
 * Shows one offer and the business behind it in the host activity's fragment container, built
 * entirely from string values passed in the fragment's arguments Bundle. onCreateView copies every
 * argument into fields, fills the text and image views, and wires each contact button only when
 * its value is non-empty. An empty phone, web, mail or coordinate switches the matching button to
 * an inactive image and disables it. Tapping the business block or the route button replaces this
 * fragment with a business page or a map and adds it to the back stack, while phone, web, mail and
 * share hand off to other apps through intents.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.FontTextView;
import PelneLor.FontTextView_Bold;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class Offer_details extends Fragment {
    Button mail;
    Button web;
    Button phone;
    Button sharing;
    Button route;
    TextView emergencias;
    ListView lv1;
    FontTextView desc;
    CheckBox _english, _spainish, _german, _italian, _french;
    Button offer_hours;
    FontTextView_Bold offer_title;
    FontTextView_Bold bus_name;
    FontTextView bess_desc;
    PopupWindow popup;
    Point p;
    AlertDialog.Builder builder;
    private ResideMenu resideMenu;
    String drawer_text = "Noticias~Agenda~Actividades~Directorio~Bus~Radio~Mapas~Weather~Ocio~Multimedia~Historia~Incidencias~Avisos~Traductor";
    Typeface face;
    TextView textView_notbar;
    TextView tv_Twitter, tv_actividades, tv_bus, tv_incidencias, tv_calender, tv_map, tv_NoteBar, tv_ocio, tv_multi, tv_noti, tv_train, tv_tiempo, tv_facebook, tv_history, tv_offer;
    TextView tv_radio, tv_reserve, tv_language, tv_web, tv_Plenos, tv_Avisos, tv_directorio;
    ImageView image_details, business_image;
    Button bt_offer_price;
    /**
     * Offer values copied from the arguments in onCreateView and read later by the listeners; id
     * is forwarded as business_id when the business page opens.
     */
    String offer_photo, offer_name, offer_desc, offer_price, left_days, id;
    String buss_name, buss_web, buss_desc, buss_phone, buss_mail, buss_photo, buss_lat, buss_lng;
    /**
     * Parsed business location, read only by the route listener to hand lati and long to the map
     * fragment.
     */
    LatLng fromPosition;

    int check = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.offer_details, container, false);

        // The drawer belongs to the host activity, so this fragment must be attached to a
        // Main_activity or the cast fails when the menu button is tapped.
        rootview.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Main_activity parentActivity = (Main_activity) getActivity();
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);


            }
        });


        tv_NoteBar = (TextView) rootview.findViewById(R.id.textView_notbar);
        tv_NoteBar.setTypeface(Global_Class.getFontLight(getActivity()));
        // Header text and image are optional together: title_image is only read when a title
        // string was passed.
        if (getArguments().getString("title") != null) {
            tv_NoteBar.setText(getArguments().getString("title"));

            ImageView _titleImage = (ImageView) rootview.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(getArguments().getInt("title_image"));
        }

        // Every value below is read as a string, and lat, lng, left_days, phone, web and mail are
        // later tested with equals, so they must be present, with an empty string meaning the
        // value is absent.
        offer_photo = getArguments().getString("offer_image");
        offer_name = getArguments().getString("offer_name");
        offer_desc = getArguments().getString("offer_desc");
        offer_price = getArguments().getString("offer_price");
        buss_name = getArguments().getString("business_name");
        buss_web = getArguments().getString("business_web");
        buss_desc = getArguments().getString("business_desc");
        buss_phone = getArguments().getString("business_phone");
        buss_mail = getArguments().getString("business_mail");
        buss_photo = getArguments().getString("busiess_image");
        buss_lat = getArguments().getString("business_lat");
        buss_lng = getArguments().getString("business_lng");
        left_days = getArguments().getString("left_days");
        id = getArguments().getString("id");


        System.out.println(buss_lat + " " + buss_lng);
        // A business without coordinates keeps fromPosition null; its route button is disabled below.
        if (!buss_lat.equals("") && !buss_lng.equals(""))
        fromPosition = new LatLng(Double.parseDouble(buss_lat), Double.parseDouble(buss_lng));


        offer_hours = (Button) rootview.findViewById(R.id.offer_hours);
        offer_hours.setTypeface(Global_Class.getFontLight(getActivity()));
        // left_days is shown as given, except that the exact text Finalizado also swaps the badge
        // background to the ended-offer drawable.
        if (left_days.equals("Finalizado")) {
            offer_hours.setBackgroundResource(R.drawable.finaliz);
            offer_hours.setText("Finalizado");
        } else {
            offer_hours.setText(left_days);
        }
        image_details = (ImageView) rootview.findViewById(R.id.image_details);
        business_image = (ImageView) rootview.findViewById(R.id.business_image);
        bt_offer_price = (Button) rootview.findViewById(R.id.offer_price);
        bt_offer_price.setTypeface(Global_Class.getFontLight(getActivity()));

        phone = (Button) rootview.findViewById(R.id.phone);
        mail = (Button) rootview.findViewById(R.id.mail);
        web = (Button) rootview.findViewById(R.id.web);
        sharing = (Button) rootview.findViewById(R.id.sharing);
        route = (Button) rootview.findViewById(R.id.route);

        offer_title = (FontTextView_Bold) rootview.findViewById(R.id.offer_title);
        bus_name = (FontTextView_Bold) rootview.findViewById(R.id.buss_name);
        bess_desc = (FontTextView) rootview.findViewById(R.id.bess_desc);
        desc = (FontTextView) rootview.findViewById(R.id.desc);

        // ************** to show buissness details page we are applying click on rl of buissness ***************//
        RelativeLayout b = (RelativeLayout) rootview.findViewById(R.id.business_rl);
        // Forwards the business values this fragment received under business_* keys, plus a fixed
        // header title and image, so the business page is built from the same data without reading
        // it again.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("business_image", buss_photo);
                b.putString("business_name", buss_name);
                b.putString("business_desc", buss_desc);
                b.putString("business_phone", buss_phone);
                b.putString("business_mail", buss_mail);
                b.putString("business_web", buss_web);
                b.putString("business_lat", buss_lat);
                b.putString("business_lng", buss_lng);
                b.putString("business_id", id);
                b.putString("title", "Guía de Empresas");
                b.putInt("title_image", R.mipmap.empersias_black);

                Fragment fragment = new farmesia_details();
                fragment.setArguments(b);
                // replace plus addToBackStack lets Back return to this offer page.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
            }
        });

        // *********// now load offer photo based on url //**********//
        loadImage(offer_photo, image_details);

        // *********// now load business photo based on url //**********//
        loadImage(buss_photo, business_image);

        // *********// now set here offer details//**********//
        bt_offer_price.setText("Precio: " + offer_price + " €");
        // The four text views receive their argument strings unchanged.
        setText(offer_name, offer_title);
        setText(buss_name, bus_name);
        setText(buss_desc, bess_desc);
        setText(offer_desc, desc);
        // *********// now set here offer details//**********//


        // *********// now apply click on Phone button//**********//
        if (buss_phone.equals("")) {
            // With no phone the button stays disabled and never gets a listener; the web and mail
            // buttons below follow the same pattern.
            phone.setBackgroundResource(R.mipmap.phoneinactive);
            phone.setEnabled(false);
        } else {
            phone.setBackgroundResource(R.mipmap.smart_phone);
            phone.setEnabled(true);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    makeCall(buss_phone);
                }
            });

        }
        // *********// now apply click on Phone button//**********//


        // *********// now apply click on Web button//**********//
        if (buss_web.equals("")) {
            web.setBackgroundResource(R.mipmap.webinactive);
            web.setEnabled(false);
        } else {
            web.setBackgroundResource(R.mipmap.webactive);
            web.setEnabled(true);
            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!buss_web.startsWith("http://") && !buss_web.startsWith("https://"))
                        buss_web="http://"+buss_web;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(buss_web));
                    startActivity(i);
                }
            });
        }
        // *********// now apply click on Web button//**********//


        // *********// now apply click on Email button//**********//
        if (buss_mail.equals("")) {
            mail.setBackgroundResource(R.mipmap.mailinactive);
            mail.setEnabled(false);
        } else {
            mail.setBackgroundResource(R.mipmap.mailactive);
            mail.setEnabled(true);
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendEmail();
                }
            });
        }
        // *********// now apply click on Email button//**********//

        // *********// now apply click on Share button//**********//
        sharing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a plain-text message of three lines, offer name, price and photo URL,
                // through the system chooser so the user picks the app.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, offer_name + "\n" + offer_price + "\n" + offer_photo);
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out this Link!");
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });
        // *********// now apply click on Share button//**********//

        // *********// now apply click on Route button//**********//
        if (buss_lat.equals("") || buss_lng.equals("")) {
            route.setBackgroundResource(R.mipmap.routeinactive);
            route.setEnabled(false);
        } else {
            route.setBackgroundResource(R.mipmap.routeactive);
            route.setEnabled(true);
            // The listener is only registered in this branch, where both coordinates were
            // non-empty and fromPosition was therefore built earlier in the same pass.
            route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map fragment receives the coordinates as doubles under lati and long,
                    // the business name, and the Ofertas header title and image.
                    Bundle in = new Bundle();
                    in.putDouble("lati", fromPosition.latitude);
                    in.putDouble("long", fromPosition.longitude);
                    in.putString("name", buss_name);
                    in.putString("title", "Ofertas");
                    in.putInt("title_image", R.mipmap.offer_header);
                    Ocio_map ocio_map = new Ocio_map();
                    ocio_map.setArguments(in);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_fragment, ocio_map).addToBackStack(null).commit();
                }

            });
        }
        // *********// now apply click on Route button//**********//

        return rootview;
    }

    // ************** method to set text to text view***********************************//
    public void setText(String text, TextView data_text) {
        data_text.setText(text);
    }

    // ************** method to load image to imageview through picasso***********************************//
    public void loadImage(String Url, ImageView img) {
        // Picasso loads the URL asynchronously and shows the nophoto placeholder until the
        // download finishes; both callbacks do nothing.
        Picasso.with(getActivity())
                .load(Url)
                .placeholder(R.mipmap.nophoto)
                .into(img, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

    }

    // ************** method to make call to any phone no.***********************************//
    private void makeCall(String no) {
        System.out.println(no);
        if (no != "" || no != null) {
            // ACTION_DIAL opens the dialer with the number filled in instead of placing the call,
            // so the user confirms it there.
            Intent callIntent = new Intent();
            callIntent.setAction(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + no));
            startActivity(callIntent);
        }
    }

    // ************** method to send email to any email id***********************************//
    protected void sendEmail() {
        Log.i("Send email", "");

        // The single recipient is the business address; CC holds one empty entry.
        String[] TO = {"" + buss_mail};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        // setType clears the mailto data set just before, so the intent is a plain ACTION_SEND of
        // type text/plain and the chooser offers any app that accepts plain text.
        emailIntent.setType("text/plain");


        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Request from Alhendin");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        // If no app can take the intent, the ActivityNotFoundException is caught and the tap
        // simply has no effect.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {

        }
    }
}
