/*
 * Fetches a daily forecast and shows it as a list. onCreateView builds the view once, and a
 * Handler starts the getWeather task one second later with the getWeather.php URL. The task clears
 * five parallel lists on the UI thread and fills them in the background from the JSON array. On
 * completion it hides the progress bar and hands all five lists to ListViewAdapter. The inflated
 * view is kept in rootView and reused by later onCreateView calls, so onDestroyView must detach it
 * from its old parent before it can be shown again.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser_Array;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.ListViewAdapter;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forecast ("Tiempo") from getWeather.php: a JSON array with one object per day,
 * {date, max, min, code}, "code" being the numeric weather code (113 sunny, 116, 119, ...) that
 * ListViewAdapter turns into an icon.
 */
public class Wheather_fragment extends Fragment {

    private TextView _textView_notbar;
    private ListView _listView;
    private CircleProgressBar _progressBar;
    private ResideMenu resideMenu;
    /**
     * The five lists are index-aligned, with one entry per day; ListViewAdapter receives them
     * together, so they must keep equal lengths.
     */
    List<String> url = new ArrayList<String>();
    List<String> date = new ArrayList<String>();
    List<String> max = new ArrayList<String>();
    List<String> min = new ArrayList<String>();
    List<Integer> weatherCode = new ArrayList<Integer>();
    /**
     * Null until the first onCreateView; afterwards the same view is returned, so listeners,
     * arguments and the fetch are handled only once per fragment instance.
     */
    View rootView = null;

    public Wheather_fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Everything in this branch, the fetch included, runs once per instance; coming back to
        // the screen shows the list already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_weather, container, false);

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
            _listView = (ListView) rootView.findViewById(R.id.weather_list);

            Bundle b = getArguments();
            if (b != null) {
                _textView_notbar.setText(b.getString("title"));
                ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
                _titleImage.setImageResource(b.getInt("title_image"));
            }

            _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
            _progressBar.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // The task starts 1000 ms after the view is first built; until it finishes, the screen
            // shows the progress bar.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new getWeather().execute(Global_Class.APP_URL + "getWeather.php");
                }
            }, 1000);
        } else {
            System.gc();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A view can have only one parent, so the kept rootView is removed from its old container;
        // without this, returning it from the next onCreateView would throw IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    class getWeather extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the background work, so running the task again
            // replaces the days instead of appending to them.
            url.clear();
            date.clear();
            max.clear();
            min.clear();
            weatherCode.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONArray jsonArray = new JSONParser_Array().getJSONFromUrl(params[0]);
            System.out.println("Weather " + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // All four values are read before anything is added, so an object with a
                    // missing key or a non-integer code throws before any list grows. That day is
                    // skipped and the lists stay aligned. For
                    // [{"date":"Lun","max":"17","min":"4","code":113}] each list ends with one
                    // entry.
                    JSONObject c = jsonArray.getJSONObject(i);
                    String day = c.getString("date");
                    String tmax = c.getString("max");
                    String tmin = c.getString("min");
                    int code = c.getInt("code");

                    // ListViewAdapter counts its rows by the first list; it holds the day here.
                    url.add(day);
                    date.add(day);
                    max.add(tmax);
                    min.add(tmin);
                    weatherCode.add(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The result is unused; the filled lists are the output, read in onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any exception while hiding the bar or setting the adapter is printed, not thrown, so
            // the screen stays as it is.
            try {
                _progressBar.setVisibility(View.GONE);
                _listView.setAdapter(new ListViewAdapter(getActivity(), url, date, max, min, weatherCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
