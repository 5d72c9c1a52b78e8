/*
 * Lists the incidents already reported and opens one in detail. onCreateView binds
 * IncidenciasAdapter to the field al, which starts empty, and then starts getIncidencias. That
 * task parses each JSON object into a data record on a worker thread; onPostExecute then swaps
 * al's contents and notifies the adapter, so al only changes on the main thread. A row tap copies
 * its record into a Bundle for enviar_detail and replaces the main fragment, keeping this list on
 * the back stack.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser_Array;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The incidents sent, from APP_URL + "getIncidencias.php" (the records as
 * Incidencias_Fragment posts them). A row opens enviar_detail with the incident's date, title,
 * text, category, photos and position.
 */
public class Incidencias_enviar extends Fragment {

    TextView textView_notbar;
    ListView lv_incidencias;
    CircleProgressBar progressBar;
    /**
     * The adapter's backing list, replaced as a whole after each load.
     */
    ArrayList<data> al = new ArrayList<data>();
    IncidenciasAdapter adapter;
    /**
     * The screen title from the arguments; null when there are none. openDetail uses it for an
     * incident whose title is empty.
     */
    String title;

    public Incidencias_enviar() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.incidencias_list, container, false);

        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        if (getArguments() != null && getArguments().getString("title") != null) {
            title = getArguments().getString("title");
            textView_notbar.setText(title);
            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(getArguments().getInt("title_image"));
        }

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        progressBar.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        lv_incidencias = (ListView) rootView.findViewById(R.id.lv_incidencias);
        adapter = new IncidenciasAdapter();
        lv_incidencias.setAdapter(adapter);
        lv_incidencias.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(al.get(position));
            }
        });

        // Runs on every onCreateView, so coming back from the detail screen reloads the list.
        new getIncidencias().execute(Global_Class.APP_URL + "getIncidencias.php");
        return rootView;
    }

    void openDetail(data d) {
        Bundle b = new Bundle();
        b.putString("date", d.date);
        // An empty incident title falls back to this screen's title, which can itself be null.
        b.putString("title", d.title.length() > 0 ? d.title : title);
        b.putString("text", d.text);
        b.putString("category", d.category);
        // imageUrl reduces an empty string or the text "null" to null, so enviar_detail sees a
        // single value for "no photo".
        b.putString("image", imageUrl(d.image));
        b.putString("newImage", imageUrl(d.newImage));
        // Missing or unreadable coordinates arrive here as 0.0, set by parseCoordinate.
        b.putDouble("lati", d.lati);
        b.putDouble("long", d.longi);

        enviar_detail fragment = new enviar_detail();
        fragment.setArguments(b);
        // addToBackStack lets Back return to this list in R.id.main_fragment.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
    }

    /** The link of a stored photo as it is; null when there is none. */
    static String imageUrl(String image) {
        // optString turns a JSON null into the text "null", so that text is treated the same as a
        // missing image.
        if (image == null || image.length() == 0 || image.equals("null")) {
            return null;
        }
        return image;
    }

    /**
     * Any text that is not a number gives 0.0. For example, "" throws NumberFormatException and
     * yields 0.0, while "12.5" yields 12.5.
     */
    static double parseCoordinate(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0.0;
        }
    }

    class getIncidencias extends AsyncTask<String, Void, ArrayList<data>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<data> doInBackground(String... params) {
            ArrayList<data> list = new ArrayList<data>();
            JSONArray jArray = new JSONParser_Array().getJSONFromUrl(params[0]);
            System.out.println("getIncidencias " + jArray.length());
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    JSONObject c = jArray.getJSONObject(i);
                    // Each optString has an empty-string fallback, so no string field of the
                    // record is null. An object that throws is skipped, and the rest are still
                    // read.
                    list.add(new data(c.optString("date", ""), c.optString("title", ""),
                            c.optString("text", ""), c.optString("category", ""),
                            c.optString("image", ""), c.optString("newImage", ""),
                            parseCoordinate(c.optString("latitude", "")),
                            parseCoordinate(c.optString("longitude", ""))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<data> list) {
            super.onPostExecute(list);
            if (getActivity() == null) {
                return;
            }
            // Nothing is shown if the fragment has been detached by the time the load ends.
            progressBar.setVisibility(View.GONE);
            // Clearing first makes a repeated load replace the list rather than append to it.
            al.clear();
            al.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    class IncidenciasAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public Object getItem(int position) {
            return al.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated against the list as parent, but not attached, so the row's layout
                // parameters apply.
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.incidencias_list_row, parent, false);
            }
            data d = al.get(position);
            TextView tv_title = (TextView) convertView.findViewById(R.id.tv_inc_title);
            TextView tv_date = (TextView) convertView.findViewById(R.id.tv_inc_date);
            TextView tv_text = (TextView) convertView.findViewById(R.id.tv_inc_text);
            tv_title.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            tv_date.setTypeface(Global_Class.getFontLight(getActivity()));
            tv_text.setTypeface(Global_Class.getFont(getActivity()));
            // An incident with an empty title shows its category instead.
            tv_title.setText(d.title.length() > 0 ? d.title : d.category);
            tv_date.setText(d.date);
            tv_text.setText(d.text);
            return convertView;
        }
    }

    /**
     * One incident as read from the server. Its strings are never null when built by
     * getIncidencias, and a coordinate is 0.0 when absent or unreadable.
     */
    class data {
        String date, title, text, category, image, newImage;
        double lati, longi;

        data(String date, String title, String text, String category, String image,
             String newImage, double lati, double longi) {
            this.date = date;
            this.title = title;
            this.text = text;
            this.category = category;
            this.image = image;
            this.newImage = newImage;
            this.lati = lati;
            this.longi = longi;
        }
    }
}
