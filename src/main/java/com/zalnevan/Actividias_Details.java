/*
 * Reads every value from the fragment arguments once, in onCreateView, and wires each button only
 * when its value is present, so a disabled button has no click listener. Phone and e-mail are
 * handed to other apps through intents, and WhatsApp opens a web link. The map button replaces
 * this fragment with Ocio_map on the back stack, passing the position, the header title and the
 * header image. The menu button opens the side menu of the host, which must be a Main_activity.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

/**
 * One activity, opened from Acitivitias_Fragment with "name", "desc", "image", "telephone",
 * "email", "whatsapp" (Strings), "lati", "longi" (doubles), "title" and "title_image". Shows the
 * image, name and description, with buttons for the phone, the e-mail, WhatsApp and the map; a
 * button whose value is empty ("", "null", or 0,0 for the position) is disabled.
 */
public class Actividias_Details extends Fragment {

    /**
     * The header title; its current text is passed on to the map screen.
     */
    private TextView _textView_notbar;
    /**
     * Fetched from the host activity on each menu click, not when the view is created.
     */
    private ResideMenu resideMenu;
    TextView tv_name, tv_desc;
    ImageView image_details;
    Button phone, mail, whatsapp, route;
    String name, desc, image, telephone, email, whatsapp_no, title;
    /**
     * Read with getDouble, so a missing key gives 0 and disables the route button.
     */
    double latitude, longitude;
    /**
     * A drawable resource id, shown in the header and passed on to the map; getInt gives 0 when
     * the key is missing.
     */
    int title_image;

    public Actividias_Details() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.actividias_details, container, false);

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

        Bundle b = getArguments();
        // Without arguments every field stays null or 0, so all four buttons end up disabled and
        // the header keeps the text it already had.
        if (b != null) {
            name = b.getString("name");
            desc = b.getString("desc");
            image = b.getString("image");
            telephone = b.getString("telephone");
            email = b.getString("email");
            whatsapp_no = b.getString("whatsapp");
            latitude = b.getDouble("lati");
            longitude = b.getDouble("longi");
            title = b.getString("title");
            title_image = b.getInt("title_image");

            _textView_notbar.setText(title);
            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(title_image);
        }

        tv_name = (TextView) rootView.findViewById(R.id.offer_title);
        tv_name.setTypeface(Global_Class.getFontSemiBold(getActivity()));
        tv_name.setText(name);

        tv_desc = (TextView) rootView.findViewById(R.id.desc);
        tv_desc.setTypeface(Global_Class.getFont(getActivity()));
        tv_desc.setText(desc);
        // Makes web addresses, e-mail addresses, phone numbers and map addresses in the
        // description clickable.
        Linkify.addLinks(tv_desc, Linkify.ALL);

        image_details = (ImageView) rootView.findViewById(R.id.image_details);
        // An empty or "null" URL shows the placeholder at once; Picasso also shows it while
        // loading and when the load fails.
        if (isEmpty(image)) {
            image_details.setImageResource(R.mipmap.nophoto);
        } else {
            Picasso.with(getActivity()).load(image).placeholder(R.mipmap.nophoto)
                    .error(R.mipmap.nophoto).into(image_details);
        }

        // Each button below is disabled when its value is empty, and otherwise enabled with a
        // click listener; all except WhatsApp also swap between an inactive and an active
        // background.
        phone = (Button) rootView.findViewById(R.id.phone);
        mail = (Button) rootView.findViewById(R.id.mail);
        whatsapp = (Button) rootView.findViewById(R.id.whatsapp);
        route = (Button) rootView.findViewById(R.id.route);

        /*********** phone *************/
        if (isEmpty(telephone)) {
            phone.setBackgroundResource(R.mipmap.phoneinactive);
            phone.setEnabled(false);
        } else {
            phone.setBackgroundResource(R.mipmap.smart_phone);
            phone.setEnabled(true);
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent();
                    // ACTION_DIAL only fills in the dialer, so no call permission is needed and
                    // the user still places the call.
                    callIntent.setAction(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + telephone));
                    startActivity(callIntent);
                }
            });
        }

        /*********** e-mail *************/
        if (isEmpty(email)) {
            mail.setBackgroundResource(R.mipmap.mailinactive);
            mail.setEnabled(false);
        } else {
            mail.setBackgroundResource(R.mipmap.mailactive);
            mail.setEnabled(true);
            mail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEmail();
                }
            });
        }

        /*********** WhatsApp *************/
        if (isEmpty(whatsapp_no)) {
            whatsapp.setEnabled(false);
        } else {
            whatsapp.setEnabled(true);
            whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // wa.me / api.whatsapp.com take the number in digits only, country code first.
                    String number = whatsapp_no.replaceAll("[^0-9]", "");
                    // Every non-digit is dropped; e.g. "+12 345-678" becomes 12345678.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://api.whatsapp.com/send?phone=" + number));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "WhatsApp is not installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /*********** map *************/
        if (latitude == 0.0 && longitude == 0.0) {
            // Only the exact pair 0,0 counts as no position, and that is also what missing
            // arguments give.
            route.setBackgroundResource(R.mipmap.routeinactive);
            route.setEnabled(false);
        } else {
            route.setBackgroundResource(R.mipmap.routeactive);
            route.setEnabled(true);
            route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Lat", "" + latitude);
                    Log.i("long", "" + longitude);

                    // Ocio_map gets the longitude under "long", not under the "longi" key this
                    // fragment was given.
                    Bundle in = new Bundle();
                    in.putDouble("lati", latitude);
                    in.putDouble("long", longitude);
                    in.putString("name", name);
                    // Passes the header as it is shown, not the title argument, so it carries the
                    // existing text when no title was given.
                    in.putString("title", _textView_notbar.getText().toString());
                    in.putInt("title_image", title_image);

                    Ocio_map ocio_map = new Ocio_map();
                    ocio_map.setArguments(in);

                    // Back pops this transaction and returns here, and the view is rebuilt from
                    // the same arguments.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_fragment, ocio_map)
                            .addToBackStack(null).commit();
                }
            });
        }

        return rootView;
    }

    /**
     * Treats null, whitespace only and the exact text "null" as empty; e.g. " " and "null" disable
     * a button, but "NULL" does not.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.trim().equals("") || value.equals("null");
    }

    protected void sendEmail() {
        Log.i("Send email", "");
        String[] TO = {"" + email};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Request");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");

        try {
            // The chooser asks the user for an app each time; the catch handles the case where no
            // app can take the intent.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There is no email App installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
