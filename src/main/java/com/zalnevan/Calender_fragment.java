/*
 * Shows the events list. The view is inflated once and reused. Each time the fragment starts, a
 * delayed request fetches the events JSON; a parsing task then turns it into six index-aligned
 * category lists plus the link list in Utils.event, and CustomAdapter1 displays them. Tapping an
 * event builds a Bundle from the row's text views and the lists at that position, then replaces
 * the main fragment with agenda_detail on the back stack.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.Utils;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.Toast;

import com.Async_Manager.AsyncManager;
import com.Async_Manager.BackgroundTask;
import com.Async_Manager.TaskRunnable;
import com.dravitro.AvisosAdapter;
import com.dravitro.CustomAdapter1;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Calender_fragment extends Fragment {

    private TextView _textView_notbar;
    private ListView _listView;
    private CircleProgressBar _progressBar;
    /**
     * Per-event lists filled by doInBackground, one index per event; category_c only ever receives
     * empty strings.
     */
    ArrayList<String> category_Title, category_c, category_detail, category_date, category_Ldate, category_img;
    /**
     * Task returned by AsyncManager.runBackgroundTask for the events fetch, overwritten on each
     * start.
     */
    BackgroundTask mTask;
    AvisosAdapter avisosAdapter;
    private ResideMenu resideMenu;

    String data = null;
    /**
     * Raw response text from the last fetch; a null value means no parsing runs.
     */
    String responce = null;
    /**
     * Kept across view recreations, so onCreateView inflates and wires the layout only once per
     * fragment instance.
     */
    View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first call builds everything; later calls reuse the same view, its listeners and its
        // lists.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_acitivitias_, container, false);

            category_Title = new ArrayList<String>();
            category_c = new ArrayList<String>();
            category_detail = new ArrayList<String>();
            category_date = new ArrayList<String>();
            category_Ldate = new ArrayList<String>();
            category_img = new ArrayList<String>();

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

            _listView = (ListView) rootView.findViewById(R.id.actividies_list);

            Bundle b = getArguments();
            if (b != null) {
                _textView_notbar.setText(b.getString("title"));
                ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
                _titleImage.setImageResource(b.getInt("title_image"));
            }
            _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);

        } else {
            System.gc();

        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A view can have only one parent, so detaching the cached rootView here lets the next
        // onCreateView return it into a new container without an IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the events are fetched again each time; the parsing task
        // replaces the lists, so repeated starts do not duplicate entries.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                mTask = AsyncManager.runBackgroundTask(new TaskRunnable<Void, String, Void>() {

                    @Override
                    public String doLongOperation(Void data) throws InterruptedException {
                        // Runs off the UI thread through AsyncManager; the GET carries a single
                        // pair whose name and value are both empty.
                        List<NameValuePair> param = new ArrayList<NameValuePair>();
                        param.add(new BasicNameValuePair("", ""));
                        return new JSONParser().makeHttpRequest("http://town-services.example/webservices/getEvents.php", "GET", param);
                    }

                    @Override
                    public void callback(String result) {

                        // A null response skips parsing entirely, leaving the progress bar and the
                        // list as they were.
                        responce = result;

                        if (responce != null) {


                            // A second task parses the text off the UI thread, with the response
                            // passed in as params[0]; onPreExecute, doInBackground and
                            // onPostExecute run in that order.
                            new AsyncTask<String, Integer, String>() {

                                @Override
                                protected void onPostExecute(String result) {
                                    super.onPostExecute(result);


                                    try {
                                        // Runs even when parsing failed, so any events parsed
                                        // before the failure are still shown.
                                        _progressBar.setVisibility(View.GONE);

                                        // call custom adapter
                                        _listView.setAdapter(new CustomAdapter1(getActivity(), category_Title, category_c,
                                                category_detail, category_date, category_Ldate, category_img));
                                        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                                                // If the "Calender" preferences contain "key_name",
                                                // every entry in that file is cleared, not just that
                                                // key.
                                                SharedPreferences pref = getActivity().getSharedPreferences("Calender", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = pref.edit();
                                                {
                                                    if (pref.contains("key_name")) {
                                                        editor.clear();
                                                        editor.commit();
                                                    }

                                                }

                                                LinearLayout linear = (LinearLayout) view.findViewById(R.id.ll_main);
                                                linear.setBackgroundColor(Color.WHITE);

                                                Bundle b = new Bundle();

                                                b.putInt("position", position);
                                                TextView tv_heading = (TextView) view.findViewById(R.id.tv_Calendernewzheading);
                                                TextView tv_detailNews = (TextView) view.findViewById(R.id.tv_CalendernewzDetail);
                                                ImageView ivImage = (ImageView) view.findViewById(R.id.category_image);


                                                // Title and detail come from the tapped row's text
                                                // views, while date and image come from the lists at
                                                // that position, so the lists must follow the
                                                // adapter's order.
                                                String heading = tv_heading.getText().toString();
                                                String[] date_text = category_date.get(position).split("-");
                                                String[] ldate = category_Ldate.get(position).split(" ");
                                                // Builds day/month/year from the two stored parts:
                                                // for a source date "Y-M-D T", category_date holds
                                                // "Y-M" and category_Ldate holds "D T", giving
                                                // "D/M/Y".
                                                String date = ldate[0] + "/" + date_text[1] + "/" + date_text[0];
                                                String detail = tv_detailNews.getText().toString();
                                                ((BitmapDrawable) ivImage.getDrawable()).getBitmap();
                                                b.putString("title", heading);
                                                b.putString("date1", date);
                                                b.putString("detail1", detail);
                                                b.putInt("title_image", R.mipmap.agenda_black);
                                                b.putString("img", category_img.get(position));
                                                b.putString("NoteBar", _textView_notbar.getText().toString());
                                                b.putInt("pos", position);
                                                b.putString("activity", "agenda");

                                                // Adding the replacement to the back stack lets Back
                                                // return here, where onCreateView hands back the
                                                // cached view.
                                                Fragment fragment = new agenda_detail();
                                                fragment.setArguments(b);
                                                getActivity().getSupportFragmentManager().beginTransaction()
                                                        .replace(R.id.main_fragment, fragment).addToBackStack(null).commit();

                                            }
                                        });
                                        // doInBackground returns the parse error, if any
                                        if (result != null) {
                                            Toast.makeText(_listView.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                        Toast.makeText(_listView.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                protected String doInBackground(String... params) {

                                    System.out.println("Responce " + params[0]);

                                    try {
                                        // If the response is not a JSON array this throws, the
                                        // outer catch returns the error text, and nothing is
                                        // added.
                                        JSONArray jsonArray = new JSONArray(params[0]);

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            // Every field is read before any list is touched, so
                                            // an item missing a field throws JSONException, is
                                            // skipped whole, and the lists stay aligned.
                                            try {

                                                JSONObject c = jsonArray.getJSONObject(i);

                                                String title = c.getString("title");
                                                String formattedDate = c.getString("date");
                                                // Splits at the last '-': "Y-M-D T" gives f_date
                                                // "Y-M" and day_time "D T". A date with no '-'
                                                // throws StringIndexOutOfBoundsException, which the
                                                // per-item catch does not handle, so the outer catch
                                                // ends the whole loop.
                                                String f_date = formattedDate.substring(0, formattedDate.lastIndexOf("-"));
                                                String day_time = formattedDate.substring(formattedDate.lastIndexOf("-") + 1, formattedDate.length());

                                                String category = "";
                                                // Html.fromHtml converts the markup, and toString
                                                // keeps only the plain text.
                                                String text_news = Html.fromHtml(c.getString("text_news")).toString();
                                                String img = c.getString("image");

                                                // The link lands at the same index as the category
                                                // entries, because onPreExecute cleared Utils.event
                                                // along with the lists.
                                                Utils.event.add(c.getString("link"));

                                                category_Title.add(title);
                                                category_date.add(f_date);
                                                category_Ldate.add(day_time);
                                                category_c.add(category);
                                                category_detail.add(text_news);
                                                category_img.add(img);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        return e2.toString();
                                    }
                                    // null tells onPostExecute that parsing succeeded.
                                    return null;
                                }

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    // fresh lists for doInBackground to fill: the shown adapter
                                    // keeps the ones it was given
                                    category_Title = new ArrayList<String>();
                                    category_date = new ArrayList<String>();
                                    category_Ldate = new ArrayList<String>();
                                    category_c = new ArrayList<String>();
                                    category_detail = new ArrayList<String>();
                                    category_img = new ArrayList<String>();
                                    // Cleared so the links start at index 0 for this response,
                                    // matching the positions in the new lists.
                                    Utils.event.clear();
                                }

                            }.execute(responce);
                        }
                    }
                });
            }
        }, 1000);

    }
}
