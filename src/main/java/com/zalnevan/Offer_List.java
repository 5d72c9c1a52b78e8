/*
 * Shows a list of offers fetched from a web service, each with its business, price and a countdown
 * to its end. onCreateView wires the header, menu and business buttons, then starts getOffer,
 * which downloads a JSON array on a worker thread, fills the shared al_array and posts a new
 * Myadapter to the list on the UI thread. onPostExecute then hides the progress bar. Myadapter
 * reads al_array by position, works out the time left from each offer's duration string, and on a
 * row tap passes the offer and business fields in a Bundle to Offer_details.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.CircleProgressBar;
import PelneLor.FontTextView;
import PelneLor.FontTextView_Bold;
import PelneLor.JSONParser_Array;
import PelneLor.TimeSpan;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Offer_List extends Fragment {

    /**
     * Taken from the host activity on each menu tap rather than at creation, so it is only set
     * once the user has opened the menu.
     */
    private ResideMenu resideMenu;
    ListView lv, lv1;
    String offer_name, offer_photo, offer_price, buss_name;
    Point p;
    public ImageDownloaderTask download;
    Button menu;
    String drawer_text = "Noticias~Agenda~Actividades~Directorio~Bus~Radio~Mapas~Weather~Ocio~Multimedia~Historia~Incidencias~Avisos~Traductor";
    TextView tv_Twitter, tv_facebook, tv_web, tv_radio, tv_map, tv_calender, emergencias, tv_history, tv_tiempo;
    TextView tv_ocio, tv_bus, tv_noti, tv_train, tv_directorio, tv_language, tv_multi, tv_offer, tv_actividades, tv_Plenos, tv_Avisos;
    TextView tv_incidencias, tv_reserve, tv_NoteBar;
    String buss_photo, buss_desc, buss_phone, buss_mail, buss_web, buss_lat, buss_lng;
    Typeface face;
    AlertDialog.Builder builder;
    String link;
    CheckBox _spainish, _english, _french, _italian, _german;
    Bitmap image;
    ImageView business;
    PopupWindow popup;
    TextView textView_notbar;
    /**
     * Shared between getOffer, which clears and refills it on the worker thread, and Myadapter,
     * which reads it by position for each row.
     */
    ArrayList<offer_data> al_array = new ArrayList<>();
    JSONParser_Array parser = new JSONParser_Array();
    CircleProgressBar _progressBar;
    int imgo = 0;
    int check = 0;
    boolean france = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.offers_list, container, false);


        tv_NoteBar = (TextView) rootView.findViewById(R.id.textView_notbar);

        // The host must be a Main_activity, because the cast fails for any other activity; the
        // menu slides in from the left.
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Main_activity parentActivity = (Main_activity) getActivity();
                resideMenu = parentActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });


        tv_NoteBar.setTypeface(Global_Class.getFontLight(getActivity()));
        // The fragment must be created with arguments, since getArguments() is used without a null
        // check; the header image is set only when a "title" string is present.
        if (getArguments().getString("title") != null) {
            tv_NoteBar.setText(getArguments().getString("title"));
            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(getArguments().getInt("title_image"));
        }

        download = new ImageDownloaderTask(getActivity());
        lv1 = (ListView) rootView.findViewById(R.id.lv_list);

        // Row taps are handled by each row's rl_view listener set in getView.
        lv = (ListView) rootView.findViewById(R.id.offer_list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                System.out.println("ello");
            }
        });
        _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        business = (ImageView) rootView.findViewById(R.id.bt_business);
        // Opens the business guide in the main container; addToBackStack lets Back return to this
        // list.
        business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle b = new Bundle();
                b.putInt("title_image", R.mipmap.empersias_black);
                b.putString("title", "Guía de Empresas");
                // Passes the same two keys this fragment reads, "title" and "title_image".
                Fragment fragment = new Frarmesia_Fragment();
                fragment.setArguments(b);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
            }
        });

        // Started last, after every view it touches has been found, since the task later sets lv's
        // adapter and hides _progressBar. doInBackground ignores the three null parameters.
        new getOffer().execute(null, null, null);
        return rootView;
    }

    //Adapter for list of offer
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return al_array.size();
        }

        @Override
        public Object getItem(int position) {
            return al_array.get(position);

        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever al_array is refilled.
            return position;
        }


        @Override
        public View getView(final int position, View ConvertView, ViewGroup parent) {
            // Only a new row is inflated; a recycled row keeps its views, so every field below is
            // set again for each position.
            if (ConvertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                // Inflated with a null parent, so the layout params on the row's root in XML are
                // not applied.
                ConvertView = inflater.inflate(R.layout.offer_list_design, null);
            }
            Button timer;
            // Offer duration has the form "dd/MM/yyyy HH:mm:ss"
            String d_parts[] = al_array.get(position).getOffer_duration().split(" ")[0].split("/");
            // Both parts must exist and be numeric: a duration without a space, or with fewer than
            // three date or time fields, throws out of getView.
            int day = Integer.parseInt(d_parts[0]);
            int mon = Integer.parseInt(d_parts[1]);
            int yy = Integer.parseInt(d_parts[2]);
            String t_parts[] = al_array.get(position).getOffer_duration().split(" ")[1].split(":");
            int hy = Integer.parseInt(t_parts[0]);
            int mi = Integer.parseInt(t_parts[1]);
            int second = Integer.parseInt(t_parts[2]);

            Calendar end = Calendar.getInstance();
            // Calendar months start at 0, so a month field of "03" becomes index 2. The end time
            // is in the device's default time zone, and its milliseconds keep those of the current
            // instant because set() leaves that field alone.
            end.set(yy, mon - 1, day, hy, mi, second);
            Date date = Calendar.getInstance().getTime();
            System.out.println("Time: " + date.getTime());
            // The span is end minus now, so it turns negative once the end has passed.
            TimeSpan t = TimeSpan.fromMiliseconds(end.getTimeInMillis() - date.getTime());
            // The Button is looked up again for each row; every branch below sets its text and
            // background again.
            timer = (Button) ConvertView.findViewById(R.id.timer);
            timer.setTypeface(Global_Class.getFontLight(getActivity()));

            FontTextView_Bold title = (FontTextView_Bold) ConvertView.findViewById(R.id.offer_title);
            title.setText(al_array.get(position).getOffer_title());
            FontTextView desc = (FontTextView) ConvertView.findViewById(R.id.offer_desc);
            desc.setText(al_array.get(position).getOffer_description());
            ImageView offer_image = (ImageView) ConvertView.findViewById(R.id.offer_image);
            ImageView imgo_iv = (ImageView) ConvertView.findViewById(R.id.imgo);
            // The imgo image shows only on the first row; both branches are needed because a
            // recycled row may carry the other state.
            if (position != 0) {
                imgo_iv.setVisibility(View.GONE);
            } else {
                imgo_iv.setVisibility(View.VISIBLE);
            }
            RelativeLayout rl = (RelativeLayout) ConvertView.findViewById(R.id.rl_view);
            // A fresh listener is set on each getView, and the final position makes it read this
            // row's offer when tapped.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putInt("title_image", R.mipmap.offer_header);
                    b.putString("title", "Ofertas");
                    b.putString("offer_image", al_array.get(position).getOffer_photo());
                    b.putString("offer_name", al_array.get(position).getOffer_title());
                    b.putString("offer_price", al_array.get(position).getOffer_price());
                    b.putString("offer_desc", al_array.get(position).getOffer_description());

                    b.putString("busiess_image", al_array.get(position).getBusiness_photo());
                    b.putString("business_name", al_array.get(position).getBusiness_name());
                    b.putString("business_desc", al_array.get(position).getBusiness_description());
                    b.putString("business_phone", al_array.get(position).getBusiness_phone());
                    b.putString("business_mail", al_array.get(position).getBusiness_email());
                    b.putString("business_web", al_array.get(position).getBusiness_web());
                    b.putString("business_lat", al_array.get(position).getBusiness_latitude());
                    b.putString("business_lng", al_array.get(position).getBusiness_longitude());
                    // The label is read at tap time, so Offer_details gets the text shown in the
                    // row, such as "3 Días" or "Finalizado", not a fresh count.
                    b.putString("left_days", "" + timer.getText().toString());
                    b.putString("id", al_array.get(position).getBusinessId());
                    Fragment fragment = new Offer_details();
                    fragment.setArguments(b);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                }
            });
            // The placeholder shows while the photo loads and replaces any image left over in a
            // recycled row.
            Picasso.with(parent.getContext()).load(al_array.get(position).getOffer_photo()).placeholder(R.mipmap.nophoto).into(offer_image);
            Button price = (Button) ConvertView.findViewById(R.id.offer_price);
            price.setTypeface(Global_Class.getFontLight(getActivity()));
            // For a price "12.50" the label reads "Precio :12.50 €"; the price string is shown as
            // received.
            price.setText("Precio :" + al_array.get(position).getOffer_price() + " €");
            // The String round trip leaves each value unchanged. Only days, hours and minutes feed
            // the label below.
            int days = Integer.parseInt(String.valueOf(t.getDays()));
            int hour = Integer.parseInt(String.valueOf(t.getHours()));
            int min = Integer.parseInt(String.valueOf(t.getMinutes()));
            System.out.println("Min" + min);
            System.out.println("Hr" + hour);
            System.out.println("days" + days);

            // The label uses the largest unit that is left. A span of 1 day 3 hours shows "1
            // Días", 0 days 2 hours shows "2 Horas", and 0 days 0 hours 45 minutes shows "45
            // minutos". A zero or negative span shows "Finalizado". A recycled row first gets the
            // running offer's background back.
            timer.setBackgroundResource(R.drawable.offer_timer);
            if (days > 0) {
                timer.setText(t.getDays() + " Días");
            } else if (days < 0) {
                timer.setBackgroundResource(R.drawable.finaliz);
                timer.setText("Finalizado");
            } else if (hour < 0) {
                timer.setBackgroundResource(R.drawable.finaliz);
                timer.setText("Finalizado");
            } else if (hour == 0) {
                // With zero days and hours, zero minutes counts as ended, so only a positive
                // minute count keeps the offer running at this level.
                if (min > 0) {
                    timer.setText(t.getMinutes() + " minutos");
                } else if (min == 0) {
                    timer.setBackgroundResource(R.drawable.finaliz);
                    timer.setText("Finalizado");
                } else {
                    timer.setBackgroundResource(R.drawable.finaliz);
                    timer.setText("Finalizado");
                }

            } else {
                timer.setText(t.getHours() + " Horas");
            }
            return ConvertView;
        }
    }

    //For get answer from server
    class getOffer extends AsyncTask<String, String, String> {
        // taken while attached: getActivity() is null on the worker once the user has left
        Activity activity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so this is read before the worker starts.
            activity = getActivity();
        }


        @Override
        protected String doInBackground(String... params) {

            // Cleared first so a rerun of the task does not append to the previous list.
            al_array.clear();

            String br_id = "";
            String br_name = "";
            String br_email = "";
            String br_phone = "";
            String br_weburl = "";
            String br_about = "";
            String br_category = "";
            String br_latitude = "";
            String br_longitude = "";
            String br_logo = "";

            // The fetch blocks this worker thread until the server answers; the reply is read as a
            // JSON array of offer objects.
            JSONArray json = parser.getJSONFromUrl("http://offers.example/apps/town/adminpannel/getOffers.php");
            System.out.println(json);


            for (int i = 0; i < json.length(); i++) {
                // The try wraps one offer: a missing key or wrong type throws JSONException, that
                // offer is skipped, and the loop goes on with the next.
                try {
                    JSONObject c = json.getJSONObject(i);
                    br_id = br_name = br_email = br_phone = br_weburl = br_about = br_category = br_latitude = br_longitude = br_logo = "";

                    // Each key must be present; getString also turns a number into its text, so a
                    // numeric id or price still reads as a string.
                    String offer_id = c.getString("id");
                    String _title = c.getString("title");
                    String _description = c.getString("description");
                    String _price = c.getString("price");
                    String _duration = c.getString("duration");
                    String _photo = c.getString("photo");

                    // A missing or non-array business value also skips the whole offer.
                    JSONArray business_info = c.getJSONArray("business");

                    // Only the last entry of the business array is kept. The br_ values are
                    // emptied for each offer, so an offer with an empty business array has empty
                    // business fields.
                    for (int j = 0; j < business_info.length(); j++) {
                        // Each business object needs all ten keys; one missing key throws and the
                        // whole offer is skipped.
                        JSONObject c1 = business_info.getJSONObject(j);
                        br_id = c1.getString("id");
                        br_name = c1.getString("name");
                        br_email = c1.getString("email");
                        br_phone = c1.getString("phone");
                        br_weburl = c1.getString("web");
                        br_about = c1.getString("description");
                        br_category = c1.getString("category");
                        br_latitude = c1.getString("latitude");
                        br_longitude = c1.getString("longitude");
                        br_logo = c1.getString("photo");
                    }
                    // The offer is added only after all its fields and its business array have
                    // been read, so a failed offer leaves no partial entry.
                    al_array.add(new offer_data(offer_id, _title, _description, _price, _duration, _photo, br_id, br_name, br_email, br_phone, br_weburl, br_about, br_category, br_latitude, br_longitude, br_logo));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapter is attached from the worker thread through runOnUiThread, because list
            // views may only be changed on the UI thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // A new adapter is built each time rather than notifying an old one, so
                        // the list shows al_array as filled above.
                        lv.setAdapter(new Myadapter());
                    } catch (Exception ex) {
                    }
                }
            });

            // The result is always null, and onPostExecute does not use it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground returns; the adapter Runnable was posted
            // to that thread before this, so the list is normally set by the time the bar hides.
            _progressBar.setVisibility(View.GONE);
        }
    }

}
