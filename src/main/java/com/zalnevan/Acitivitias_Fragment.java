/*
 * Shows a list of activities fetched as a JSON array from a web service, with a header whose title
 * and image come from the fragment arguments. The view is built and the download started only on
 * the first onCreateView, and later calls hand back the cached view. The raw response is parsed on
 * a background thread into al, then MyAdapter renders al and a tap opens Actividias_Details with
 * the chosen entry. onDestroyView detaches the cached view so that it can be reattached on the
 * next onCreateView.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.getURLData;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Async_Manager.AsyncManager;
import com.Async_Manager.TaskRunnable;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Acitivitias_Fragment extends Fragment {

    private CircleProgressBar _progressBar;
    private TextView _textView_notbar;
    private ListView _listView;
    /**
     * Cached root view, kept across view recreation so the list and its loaded data survive going
     * back to this fragment.
     */
    View rootView = null;
    /**
     * Parsed entries, appended by the background parser and read by MyAdapter and the item click
     * handler; list positions index straight into it.
     */
    ArrayList<data> al = new ArrayList<data>();
    /**
     * Header image resource id from the arguments, or 0 when no arguments were given, forwarded
     * unchanged to the details screen.
     */
    int image;
    private ResideMenu resideMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Everything inside runs once per fragment instance, so the download and parsing are never
        // repeated when the view is shown again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_acitivitias_, container, false);

            rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The cast needs the hosting activity to be a Main_activity; any other host
                    // throws ClassCastException on tap.
                    Main_activity parentActivity = (Main_activity) getActivity();
                    resideMenu = parentActivity.getResideMenu();
                    resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                }
            });

            _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
            _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            _listView = (ListView) rootView.findViewById(R.id.actividies_list);

            // Without arguments the header keeps the layout's default text and image, and image
            // stays 0.
            final Bundle b = this.getArguments();
            if (b != null) {
                _textView_notbar.setText(b.getString("title"));
                final ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
                _titleImage.setImageResource(b.getInt("title_image"));
                image = b.getInt("title_image");
            }
            _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar); /*show and hide in this fragment*/
            // The bar stays visible until the list is set or the load fails.
            _progressBar.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light,
                    android.R.color.holo_red_light
            );

            // Starts the load one second after the view is created. The request is waited for on
            // a worker thread, and callback goes on with its answer on the main thread. If the
            // request fails, responce is null and the failure is shown instead of the list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AsyncManager.runBackgroundTask(new TaskRunnable<Void, String, Void>() {
                        @Override
                        public String doLongOperation(Void input) throws InterruptedException {
                    String responce = null;
                    try {
                        responce = new getURLData().execute(new String[]{"http://township.example/webservices/getActivities.php"}).get();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return responce;
                        }

                        @Override
                        public void callback(String responce) {
                    if (responce != null) {
                        // Parsing runs in doInBackground off the main thread; onPostExecute then
                        // runs on the main thread only after al has been filled, so the adapter
                        // sees the full list.
                        new AsyncTask<String, Integer, String>() {
                            @Override
                            protected void onPostExecute(String s) {
                                super.onPostExecute(s);
                                try {
                                    // The adapter is attached only after parsing finishes; if
                                    // nothing parsed, al is empty and the list shows no rows.
                                    _listView.setAdapter(new MyAdapter());
                                    _progressBar.setVisibility(View.GONE);

                                    _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                                                long arg3) {

                                            // Copies every field of the tapped entry, for example
                                            // position 2 sends al.get(2) name, description and so
                                            // on, under the keys the details fragment reads.
                                            Bundle b = new Bundle();
                                            b.putString("name", al.get(position).name);
                                            b.putString("desc", al.get(position).description);
                                            b.putString("image", al.get(position).image);
                                            b.putString("telephone", al.get(position).telephone);
                                            b.putString("email", al.get(position).email);
                                            b.putString("whatsapp", al.get(position).whatsapp);
                                            b.putDouble("lati", al.get(position).latitude);
                                            b.putDouble("longi", al.get(position).longitude);
                                            // The current header title and image are passed on so
                                            // the details screen shows the same header.
                                            b.putString("title", _textView_notbar.getText().toString());
                                            b.putInt("title_image", image);

                                            Fragment fragment = new Actividias_Details();
                                            fragment.setArguments(b);
                                            // Added to the back stack, so Back returns to this
                                            // fragment, which then reuses its cached view.
                                            getActivity().getSupportFragmentManager().beginTransaction()
                                                    .replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            protected String doInBackground(String... strings) {
                                System.out.println("Responce " + strings[0]);
                                try {
                                    // If the response is not a JSON array, the outer catch logs it
                                    // and al stays empty.
                                    JSONArray jsonArray = new JSONArray(strings[0]);
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // Each element has its own try, so an element missing a
                                        // key such as "phone" is skipped while the rest are still
                                        // added.
                                        try {
                                            JSONObject c = jsonArray.getJSONObject(i);
                                            String name = c.getString("title");
                                            // Html.fromHtml decodes HTML markup and entities to
                                            // plain text, for example "&amp;" becomes "&".
                                            String description = Html.fromHtml(c.getString("description")).toString();
                                            String telephone = Html.fromHtml(c.getString("phone")).toString();
                                            String email = Html.fromHtml(c.getString("email")).toString();
                                            String image = Html.fromHtml(c.getString("image")).toString();
                                            String whatsapp = Html.fromHtml(c.getString("whatsapp")).toString();
                                            double latitude = c.getDouble("latitude");
                                            double longitude = c.getDouble("longitude");

                                            // The id is always 0; entries are told apart only by
                                            // their list position.
                                            al.add(new data(0, name, description, telephone, email, latitude, longitude, image,whatsapp));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The result is unused; onPostExecute works from al instead of its
                                // argument.
                                return null;
                            }
                        }.execute(responce);
                    } else {
                        _progressBar.setVisibility(View.GONE);
                        Toast.makeText(_progressBar.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
                    }
                        }
                    });
                }
            }, 1000);
        }

        return rootView;
    }


    /**
     * Binds each row of al to a name and a thumbnail, reusing recycled row views through a
     * Viewhelper kept in the view tag.
     */
    class MyAdapter extends BaseAdapter {

        TextView tv1, tv2;
        ImageView img;

        @Override
        public int getCount() {
            return al.size();
        }

        @Override
        public Object getItem(int position) {
            return al.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click handler relies on position, not id.
            return 0;
        }

        @Override
        public View getView(final int position, View singleView, ViewGroup parent) {
            View vi = singleView;
            // A new row is inflated only when no recycled view is offered, and its child views are
            // looked up once and stored in the tag.
            if (vi == null) {
                vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.activideas_list_design, null);
                tv1 = (TextView) vi.findViewById(R.id.text_list);
                tv1.setTypeface(Global_Class.getFontSemiBold(getActivity()));
                img = (ImageView) vi.findViewById(R.id.imageView1);
                vi.setTag(new Viewhelper(tv1, img));
            } else {
                // A recycled row takes its child views from the tag instead of searching the
                // layout again.
                Viewhelper viewHolder = (Viewhelper) vi.getTag();
                tv1 = viewHolder.name;
                img = viewHolder.img;
            }
            tv1.setText(al.get(position).name);
            // Set on every bind, this bold typeface replaces the semi-bold one applied when the
            // row was inflated.
            tv1.setTypeface(Global_Class.getFontBold(getActivity()));
            // Shows the placeholder until the image loads, then scales it to fit inside the
            // ImageView. An entry without an image keeps the placeholder.
            Picasso.with(parent.getContext()).load(al.get(position).image.trim().isEmpty() ? null : al.get(position).image).fit().centerInside().placeholder(R.mipmap.nophoto).into(img);
            return vi;
        }
    }


    /**
     * One parsed activity entry; the string fields come from getString and so are never null after
     * parsing.
     */
    class data {
        int id = 0;
        String name = null;
        String description = null;
        String telephone = null;
        String email = null;
        double latitude = 0.0;
        double longitude = 0.0;
        String image = null;
        String whatsapp = null;

        public data(int id, String name, String desc, String tele, String email,
                    double lati, double longi, String image, String whatsapp) {
            this.id = id;
            this.name = name;
            this.description = desc;
            this.telephone = tele;
            this.email = email;
            this.latitude = lati;
            this.longitude = longi;
            this.image = image;
            this.whatsapp = whatsapp;
        }
    }

    /**
     * Holds a row's text and image views so that they can be reused without repeated findViewById
     * calls.
     */
    public static class Viewhelper {
        TextView name;
        ImageView img;

        public Viewhelper(TextView name, ImageView img) {
            this.name = name;
            this.img = img;
        }
    }

    @Override
    public void onDestroyView() {
        // The cached view may still be attached to the old container; removing it here avoids the
        // error Android raises when a view that already has a parent is added again on the next
        // onCreateView.
        if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
