/*
 * Lists the distinct map categories from a web service and opens map_fragment for the one tapped.
 * About a second after the view is created, BackgroundTask clears the lists, and getjson downloads
 * the JSON array off the main thread. getjson stores each entry as a MapItems and collects its
 * category name. onPostExecute then binds the de-duplicated, case-insensitively sorted names to
 * the list. On a tap, the whole mapArrayList is published through Global_Class.map_list, and the
 * chosen category name travels in the Bundle.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.MapItems;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser_Array;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.CategoryCustomAdapter;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Map_Category extends Fragment {
    /**
     * al_mapCtaegory collects one category per entry, duplicates included, until getjson reduces
     * it to unique sorted names.
     */
    ArrayList<String> al_mapCtaegory, al_mapCtaegoryLink;
    TextView textView_notbar;
    private ImageView _titleImage;
    String title, map_category, map_category_link;
    int image;
    CircleProgressBar _progressBar;
    ListView category_list;
    CategoryCustomAdapter adapter;
    ArrayList<String>  category = new ArrayList<String>();
    /**
     * Category names shown by the adapter in row order, so a row position indexes it directly.
     */
    ArrayList<String> data = new ArrayList<>();
    /**
     * Every parsed map entry, across all categories.
     */
    ArrayList<MapItems> mapArrayList = new ArrayList<MapItems>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_category_list, container, false);

        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        _titleImage = (ImageView) rootView
                .findViewById(R.id.sub_header_image);

        // getArguments() must be non-null here or this call throws; with no title, the header
        // keeps its layout defaults and image stays 0.
        if (getArguments().getString("title") != null) {
            textView_notbar.setText(getArguments().
                    getString("title"));
            _titleImage.setImageResource(getArguments().
                    getInt("title_image"));
            title = getArguments().getString("title");
            image = getArguments().getInt("title_image");
        }

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        al_mapCtaegory = new ArrayList<>();
        al_mapCtaegoryLink = new ArrayList<>();
        category_list = (ListView) rootView.findViewById(R.id.lv_list);
        category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Bundle b = new Bundle();
                b.putString("category", data.get(position));
                b.putString("title", "Mapas");
                b.putInt("title_image", image);
                b.putInt("size", data.size());
                // map_fragment receives the full entry list through this static field rather than
                // the Bundle; size carries the number of categories.
                Global_Class.map_list = mapArrayList;
                Fragment fragment = new map_fragment();
                fragment.setArguments(b);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
            }
        });
        // The download starts one second after the view is created, posted through a Handler on
        // the current (main) thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                new BackgroundTask().execute(" ");
            }
        }, 1000);
        return rootView;
    }

    void getjson() {
        try {
            JSONArray jArray = new JSONParser_Array().getJSONFromUrl("http://townhall.example/webservices/getMaps.php");
            // A JSONException for one entry skips only that entry; any other exception ends the
            // whole parse at the outer catch, keeping what was collected.
            for (int i = 0; i < jArray.length(); i++) {
                Log.e("LENGTH", String.valueOf(jArray.length()));
                try {
                    JSONObject c = jArray.getJSONObject(i);

                    map_category = (c.getString("geo_category"));
                    map_category_link = (c.getString("geo_address")).trim();

                    String title = c.getString("title");
                    String geo_address = c.getString("geo_address");
                    String geo_description = c.getString("geo_description");

                    String geo_lat = c.getString("geo_lat");
                    String geo_lon = c.getString("geo_lon");

                    Log.e("MAP CATEGORY LIST", map_category);

                    al_mapCtaegory.add(map_category);
                    mapArrayList.add(new MapItems(title, geo_address, geo_description, geo_lat, geo_lon, map_category));

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // Remove duplicate categories, then sort them ignoring case
            HashSet<String> hs = new HashSet<String>();
            hs.addAll(al_mapCtaegory);
            al_mapCtaegory.clear();
            al_mapCtaegory.addAll(hs);

            // For example, Parks, bank, Parks becomes the set {Parks, bank} in no fixed order, and
            // the sort then gives bank, Parks because case is ignored.
            Collections.sort(al_mapCtaegory, new IgnoreCaseComparator());
            for (int u = 0; u < al_mapCtaegory.size(); u++) {
                data.add(al_mapCtaegory.get(u));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class IgnoreCaseComparator implements Comparator<String> {

        @Override
        public int compare(String strA, String strB) {
            return strA.compareToIgnoreCase(strB);
        }
    }

    /**
     * doInBackground runs getjson off the main thread, while onPreExecute and onPostExecute run on
     * it before and after.
     */
    class BackgroundTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            getjson();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                _progressBar.setVisibility(View.GONE);
                // The adapter is given data itself, so the rows show the sorted category names.
                adapter = new CategoryCustomAdapter(getActivity(), data, null);
                category_list.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            // Emptying the lists before each load keeps a repeated run from doubling categories or
            // entries.
            data.clear();
            mapArrayList.clear();
            al_mapCtaegory.clear();
            Global_Class.map_list.clear();
            super.onPreExecute();
        }
    }
}
