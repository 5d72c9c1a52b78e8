/*
 * Shows the notices list and keeps its view, so it is built and loaded only once per fragment
 * instance. A second after the view is first created, a getAvisos task fetches the notice array.
 * Its onPreExecute empties the four parallel lists, doInBackground fills them entry by entry on a
 * worker thread, and onPostExecute hands them to a new AvisosAdapter on the main thread. Tapping a
 * row clears the stored notice mark and turns that row white.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser_Array;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.AvisosAdapter;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notices ("Avisos") from getAvisos.php: a JSON array of {title, text, date "YYYY-MM-DD hh:mm"}.
 * The date is split at its last '-' as Calender_fragment does: FDATE "YYYY-MM" and LDATE "DD hh:mm",
 * the two parts AvisosAdapter shows and matches against the notice kept in the "Avisos" preferences.
 */
public class Avisos_Fragment extends Fragment {

    private TextView _textView_notbar;
    private ListView _listView;
    private CircleProgressBar _progressBar;
    private ResideMenu resideMenu;
    /**
     * Four parallel lists, where index i of each holds the title, plain-text body, "YYYY-MM" part
     * and "DD hh:mm" part of the same notice. An entry that throws while parsing adds to none of
     * them, because every add comes after all parsing, so the four lists always stay the same
     * length.
     */
    ArrayList<String> category_Title = new ArrayList<String>();
    ArrayList<String> category_detail = new ArrayList<String>();
    ArrayList<String> category_date = new ArrayList<String>();
    ArrayList<String> category_Ldate = new ArrayList<String>();
    AvisosAdapter avisosAdapter;
    /**
     * Null until the first onCreateView; after that it is reused, so a return from the back stack
     * neither inflates nor fetches again.
     */
    View rootView = null;

    public Avisos_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is kept, so coming back from the back stack shows the loaded list again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_avisos, container, false);

            // The cast to Main_activity means the menu button only works while this fragment is
            // hosted by that activity.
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
            _listView = (ListView) rootView.findViewById(R.id.avisos_list);

            // Without arguments, the header keeps the text and image set in the layout.
            Bundle b = getArguments();
            if (b != null) {
                _textView_notbar.setText(b.getString("title"));
                ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
                _titleImage.setImageResource(b.getInt("title_image"));
            }
            _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
            _progressBar.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            // The Handler is created on the main thread, so the task starts from there after a
            // 1000 ms delay. The progress bar stays visible until onPostExecute hides it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new getAvisos().execute(Global_Class.APP_URL + "getAvisos.php");
                }
            }, 1000);
        } else {
            // A reused view triggers no new fetch; only a garbage collection is requested.
            System.gc();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A view that still has a parent cannot be added to another one. Detaching the kept view
        // here lets the next onCreateView return it to a new container.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    class getAvisos extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before every run, so a repeated fetch replaces the earlier notices instead
            // of appending to them.
            category_Title.clear();
            category_detail.clear();
            category_date.clear();
            category_Ldate.clear();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONArray jsonArray = new JSONParser_Array().getJSONFromUrl(params[0]);
            System.out.println("Avisos " + jsonArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject c = jsonArray.getJSONObject(i);

                    String title = c.getString("title");
                    // The body arrives as HTML; Html.fromHtml parses it, and toString keeps only
                    // the plain text.
                    String text = Html.fromHtml(c.getString("text")).toString();
                    String formattedDate = c.getString("date");
                    // "YYYY-MM-DD hh:mm" -> "YYYY-MM" and "DD hh:mm", as Calender_fragment splits it.
                    String f_date = formattedDate.substring(0, formattedDate.lastIndexOf("-"));
                    // For a 16-character "YYYY-MM-DD hh:mm", the last '-' is at index 7. The parts
                    // are therefore characters 0 to 6 and characters 8 to 15, and the '-' itself
                    // is dropped.
                    String day_time = formattedDate.substring(formattedDate.lastIndexOf("-") + 1, formattedDate.length());

                    category_Title.add(title);
                    category_detail.add(text);
                    category_date.add(f_date);
                    category_Ldate.add(day_time);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            // The return value is unused: the filled lists are the real output, and onPostExecute
            // reads them.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                _progressBar.setVisibility(View.GONE);

                // The adapter receives the field lists themselves, and a new adapter is set on
                // each completed fetch.
                avisosAdapter = new AvisosAdapter(getActivity(), category_Title, category_detail,
                        category_date, category_Ldate);
                _listView.setAdapter(avisosAdapter);
                _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                        // The notice has been seen: its mark is cleared and the row turns white.
                        SharedPreferences pref = getActivity().getSharedPreferences("Avisos", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // When key_name is present, the whole "Avisos" preferences file is
                        // cleared, not just that one key.
                        if (pref.contains("key_name")) {
                            editor.clear();
                            editor.commit();
                        }

                        // Only the tapped row's own view is recolored.
                        LinearLayout linear = (LinearLayout) view.findViewById(R.id.ll_main);
                        linear.setBackgroundColor(Color.WHITE);
                    }
                });
            } catch (Exception e) {
                // Any exception while binding is only printed, and the list keeps whatever adapter
                // it had before.
                e.printStackTrace();
            }
        }
    }
}
