/*
 * A fragment that downloads a JSON array of survey questions, marks those whose ids are stored in
 * shared preferences as already voted, and lists them with a checkmark for voted ones. onResume
 * calls GetData, which waits one second and then blocks a worker thread on the HTTP request. It
 * then hands the response to an AsyncTask: onPreExecute reloads the voted ids, doInBackground
 * parses the response into a private list, and onPostExecute swaps that list into the static
 * arrayList and attaches a fresh MyAdapter. Tapping the image of an unvoted row records its index,
 * replaces this fragment with Survey_Screen and, a second later, plays a circular reveal from the
 * tapped image. The list, voted ids, header title and image, tapped index and reveal point live in
 * public static fields, so they outlast any single fragment instance.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.getURLData;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import com.Async_Manager.AsyncManager;
import com.Async_Manager.TaskRunnable;
import com.kogitune.activity_transition.fragment.FragmentTransitionLauncher;
import com.dravitro.CircularRevealView;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Survey_List extends Fragment {

    public static ListView listView;
    private int backgroundColor;
    public static CircularRevealView revealView;
    int maxX, maxY;
    public static int iposition = 0;
    public static String title = "";
    public static int image = 0;
    public static Point get_point;
    Handler handler;
    /**
     * Filled only by onPostExecute on the main thread, and read by MyAdapter by index on every
     * getView call.
     */
    public static ArrayList<survey_ques> arrayList = new ArrayList<>();
    CircleProgressBar _progressBar;
    /**
     * Question ids as strings, in the order loadArray reads them. They are matched against each
     * item's nid with Integer.parseInt, so entries are expected to be numeric.
     */
    public static ArrayList<String> votedIds = new ArrayList<>();
    Target target;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.survey_list, container, false);
        revealView = (CircularRevealView) rootView.findViewById(R.id.reveal);
        listView = (ListView) rootView.findViewById(R.id.survey_list);
        // Without arguments the header keeps its layout defaults, and the static title and image
        // keep whatever an earlier instance stored.
        final Bundle b = getArguments();
        if (b != null) {
            TextView _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
            _textView_notbar.setText(b.getString("title"));
            _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            title = b.getString("title");
            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(b.getInt("title_image"));
            image = b.getInt("title_image");
        }
        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        final Point mdispSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(mdispSize);
        maxX = mdispSize.x;
        maxY = mdispSize.y;
        _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        _progressBar.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each call schedules a full reload and rebuilds the list from scratch. Because onResume calls
     * it, returning from Survey_Screen through the back stack fetches and re-marks the list again.
     */
    public void GetData() {
        // The Handler binds to the calling thread's looper, which is the main thread when called
        // from onResume, so the one-second delay and the task launch both start there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // the request is waited for on a worker thread; callback goes on on the main thread
                AsyncManager.runBackgroundTask(new TaskRunnable<Void, String, Void>() {
                    @Override
                    public String doLongOperation(Void input) throws InterruptedException {
                String responce = null;
                try {
                    // get() blocks this worker until the getURLData task finishes. Any exception
                    // leaves responce null, which the callback treats as a failed load.
                    responce = new getURLData().execute("http://survey-portal.example/webservices/getConsultas.php").get();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return responce;
                    }

                    @Override
                    public void callback(String responce) {
                if (responce != null) {
                    new AsyncTask<String, Integer, String>() {
                        // doInBackground fills this list; the shown one changes on the main thread
                        ArrayList<survey_ques> loaded = new ArrayList<>();

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            // Clearing and refilling keeps the same list object, so any holder of
                            // the static reference sees the new rows.
                            arrayList.clear();
                            arrayList.addAll(loaded);
                            _progressBar.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(new MyAdapter());
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                }
                            });
                        }

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            try {
                                // If loadArray throws after the clear, votedIds stays empty and no
                                // question is marked as voted for this load.
                                votedIds.clear();
                                votedIds = loadArray(getActivity());
                            } catch (Exception ex) {

                            }
                        }

                        @Override
                        protected String doInBackground(String... strings) {
                            // strings[0] is the response passed to execute below.
                            System.out.println("Responce " + strings[0]);
                            try {
                                // The whole response must be a JSON array. If parsing fails, the
                                // outer catch leaves loaded empty and onPostExecute shows an empty
                                // list.
                                JSONArray jsonArray = new JSONArray(strings[0]);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    int id;

                                    // The per-item catch skips any object that lacks nid, title,
                                    // image or answers, and the remaining items still load.
                                    try {
                                        ArrayList<String> answer_id = new ArrayList<>();
                                        ArrayList<String> answer = new ArrayList<>();
                                        String question, image;
                                        JSONObject c;
                                        c = jsonArray.getJSONObject(i);
                                        id = c.getInt("nid");
                                        question = c.getString("title");
                                        image = c.getString("image");
                                        JSONArray array = c.getJSONArray("answers");
                                        // answer_id and answer grow in step, so index j pairs an
                                        // answer's id with its text.
                                        for (int j = 0; j < array.length(); j++) {
                                            answer_id.add(array.getJSONObject(j).getString("id"));
                                            answer.add(array.getJSONObject(j).getString("respuesta"));
                                        }

                                        // mark questions the user has already voted on
                                        String voted = "false";
                                        // This is a linear scan for each item. For example, with
                                        // votedIds ["12", "40"] and nid 40, voted becomes "yes";
                                        // with nid 7 it stays "false".
                                        for (int j = 0; j < votedIds.size(); j++) {
                                            System.out.println("Offer" + votedIds.get(j));
                                            if (Integer.parseInt(votedIds.get(j)) == id) {
                                                voted = "yes";
                                                System.out.println("Offer" + voted);
                                            }
                                        }
                                        loaded.add(new survey_ques(id, question, image, answer, answer_id, voted));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Results reach onPostExecute through loaded, not through this return
                            // value.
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

    @Override
    public void onResume() {
        super.onResume();
        GetData();
        System.out.println("From the Resume");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("From the Stop");
    }

    /**
     * Changes the priority of whichever thread calls it.
     */
    private static void setThreadPrio(int prio) {
        android.os.Process.setThreadPriority(prio);
    }

    /**
     * Returns the centre of target in src's coordinate space, using screen positions for both. For
     * example, with src at screen (0,100) and an 80x60 target at (20,300), the result is (20+40,
     * 200+30) = (60,230).
     */
    private Point getLocationInView(View src, View target) {
        final int[] l0 = new int[2];
        src.getLocationOnScreen(l0);

        final int[] l1 = new int[2];
        target.getLocationOnScreen(l1);

        l1[0] = l1[0] - l0[0] + target.getWidth() / 2;
        l1[1] = l1[1] - l0[1] + target.getHeight() / 2;

        return new Point(l1[0], l1[1]);
    }

    /**
     * Reads a count stored under "offer", then the entries "offer_ar0" to "offer_ar{count-1}".
     * With no stored count the result is empty, and a missing entry adds null.
     */
    public ArrayList<String> loadArray(Context mContext) {
        ArrayList<String> ids = new ArrayList<>();
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", mContext.MODE_PRIVATE);

        int size = prefs.getInt("offer", 0);

        for (int i = 0; i < size; i++)
            ids.add(prefs.getString("offer_ar" + i, null));

        return ids;
    }

    /**
     * Writes the same key layout that loadArray reads. If the list shrinks, higher-index keys from
     * an earlier save remain, but the stored count stops loadArray from reading them. commit
     * writes synchronously and reports success.
     */
    public boolean saveArray(List<String> array, String arrayName, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("preferencename", mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("offer", array.size());
        for (int i = 0; i < array.size(); i++)
            editor.putString("offer_ar" + i, array.get(i));
        return editor.commit();
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup parent) {
            // A view is inflated only when the ListView has no recycled row to pass in. Every
            // field below is reset on each call so recycled rows show no stale data.
            if (convertView == null) {
                LayoutInflater li = LayoutInflater.from(parent.getContext());
                convertView = li.inflate(R.layout.video_view, null);
            }
            convertView.findViewById(R.id.imageView3).setVisibility(View.GONE);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(arrayList.get(index).question);
            title.setTypeface(Global_Class.getFontBold(getActivity()));
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // A blank or whitespace-only image URL is passed to Picasso as null, which shows only
            // the nophoto placeholder.
            Picasso.with(getActivity()).load(arrayList.get(index).image.trim().isEmpty() ? null : arrayList.get(index).image).fit().centerInside().placeholder(R.mipmap.nophoto).into(imageView);

            // INVISIBLE rather than GONE keeps the checkmark's space, so rows line up whether
            // voted or not.
            if (arrayList.get(index).voted.equals("yes"))
                convertView.findViewById(R.id.checkmark).setVisibility(View.VISIBLE);
            else
                convertView.findViewById(R.id.checkmark).setVisibility(View.INVISIBLE);
            // Navigation happens only through a tap on the row's image.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    System.out.println(arrayList.get(index).voted.equals("yes"));
                    if (!arrayList.get(index).voted.equals("yes")) {
                        // The tapped row's index is stored in a static field before this fragment
                        // is replaced.
                        iposition = index;
                        final Fragment toFragment = new Survey_Screen();
                        FragmentTransitionLauncher.with(view.getContext()).from(imageView).prepare(toFragment);
                        // Adding to the back stack means Back returns to this list, where onResume
                        // reloads it.
                        getFragmentManager().beginTransaction().replace(R.id.main_fragment, toFragment).addToBackStack(null).commit();
                        handler = new Handler();

                        // After one second the list is hidden, and the reveal starts at the tapped
                        // image's centre in revealView coordinates. That point is also kept in
                        // get_point.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listView.setVisibility(View.GONE);
                                final int color = Color.parseColor("#ffffff");
                                final Point p = getLocationInView(revealView, view);
                                get_point = p;
                                revealView.setVisibility(View.VISIBLE);
                                revealView.reveal(p.x, p.y, color, view.getHeight() / 2, 440, null);
                            }
                        }, 1000);
                    } else {
                        // Voted rows never open Survey_Screen; they only show this message.
                        Toast.makeText(getActivity(), "Sólo se puede votar una vez por tema", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one question. answer and id_arrayList are parallel lists, and voted holds "yes" or
     * "false".
     */
    public static class survey_ques {
        public int ques_id;
        public String question;
        public String image;
        public ArrayList<String> answer;
        public ArrayList<String> id_arrayList;
        public String voted;

        survey_ques(int ques_id, String question, String image, ArrayList<String> answer, ArrayList<String> id_arrayList, String voted) {
            this.ques_id = ques_id;
            this.question = question;
            this.image = image;
            this.id_arrayList = id_arrayList;
            this.answer = answer;
            this.voted = voted;
        }
    }
}
