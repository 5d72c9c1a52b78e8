/*
 * Shows a news feed: on each start it downloads a JSON array of news items, parses it off the main
 * thread, and renders the first item in a parallax header and the rest in a list. onStart drives
 * the flow: a background task fetches the raw response, and its callback starts an AsyncTask whose
 * doInBackground fills a local list. Its onPostExecute then copies that list into arrayList1 (all
 * items) and arrayList (items after the first) before calling showNews. showNews must run only
 * after both lists are filled, since it reads arrayList1.get(0) and its adapter reads arrayList.
 * Tapping the header or a list row opens agenda_detail with that item's fields in a Bundle.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.getURLData;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Async_Manager.AsyncManager;
import com.Async_Manager.BackgroundTask;
import com.Async_Manager.TaskRunnable;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.poliveira.apps.parallaxlistview.ParallaxListView;
import com.poliveira.apps.parallaxlistview.ParallaxScrollEvent;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_activityFragment extends Fragment {

    ArrayAdapter<String> mAdapter;
    BackgroundTask mTask;

    private ResideMenu resideMenu;
    private TextView _textView_notbar;
    RelativeLayout mContainer;
    ImageView mImageView;
    Main_activity parentActivity;
    /**
     * Items shown in the list rows, that is every parsed item except the first; Myadapter reads
     * only this list.
     */
    ArrayList<data> arrayList = new ArrayList<>();
    /**
     * Every parsed item in server order; index 0 feeds the parallax header, and item clicks look
     * up their item here by position.
     */
    ArrayList<data> arrayList1 = new ArrayList<>();
    /**
     * Root view kept from onCreateView; showNews and the load callbacks use it to reach the
     * container, the progress bar and a Context.
     */
    View contentView;
    private View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main_activity, container, false);
        contentView = rootView;
        parentActivity = (Main_activity) getActivity();
        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        rootView.findViewById(R.id._menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Main_activity parentActivity = (Main_activity) getActivity();
                        parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
                    }
                });

        // With arguments, the title text and header image come from the caller's Bundle; without
        // them a fixed default title is used and the header image stays as the layout sets it.
        Bundle b = getArguments();
        if (b != null) {
            _textView_notbar.setText(b.getString("title"));
            ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
            _titleImage.setImageResource(b.getInt("title_image"));
        } else
            _textView_notbar.setText("Noticias");

        mContainer = (RelativeLayout) rootView.findViewById(R.id.container);
        rootView.findViewById(R.id._menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resideMenu = parentActivity.getResideMenu();
                        resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
                    }
                });
        return rootView;
    }

    public void showNews() {
        // Clearing the container first means each call replaces the previous list instead of
        // adding a second one beside it.
        mContainer.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(Main_activityFragment.this.contentView.getContext());
        // attachToRoot is true, so inflate returns the container itself and the list view is then
        // looked up inside it.
        View view = mInflater.inflate(R.layout.include_listview, mContainer, true);
        ParallaxListView mListView = (ParallaxListView) view.findViewById(R.id.parallaxListview);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Packs the tapped item's fields into the Bundle handed to agenda_detail, with
                // activity set to news and the current bar title passed as NoteBar.
                Bundle b = new Bundle();
                b.putString("title", arrayList1.get(position).title);
                b.putString("date1", arrayList1.get(position).date);
                b.putString("detail1", arrayList1.get(position).text_news);
                b.putInt("title_image", R.mipmap.noticias_black);
                b.putString("img", arrayList1.get(position).news_image);
                b.putString("NoteBar", _textView_notbar.getText().toString());
                b.putInt("pos", position);
                b.putString("activity","news");
                b.putString("news_link",arrayList1.get(position).news_link);
                Fragment fragment = new agenda_detail();
                fragment.setArguments(b);
                // addToBackStack lets the Back button return from the detail screen to this feed.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();

            }
        });

        LayoutInflater mInflater1 = LayoutInflater.from(Main_activityFragment.this.contentView.getContext());
        // The header is inflated with the list as parent for its layout params but not attached;
        // the list receives it through setParallaxView.
        View mView = mInflater1.inflate(R.layout.view_header, mListView, false);
        mListView.setParallaxView(mView);
        mListView.setAdapter(new Myadapter());
        // The first news item is shown in the parallax header
        ImageView imv = (ImageView) mView.findViewById(R.id.paralex_imag);
        // A blank image string is turned into null because Picasso rejects an empty path but
        // treats null as no image and shows the nophoto placeholder.
        Picasso.with(contentView.getContext()).load(arrayList1.get(0).news_image.trim().isEmpty() ? null : arrayList1.get(0).news_image).placeholder(R.mipmap.nophoto).into(imv);
        TextView textView = (TextView) mView.findViewById(R.id.paralex_title);
        textView.setText(arrayList1.get(0).title);
        TextView textView_desc = (TextView) mView.findViewById(R.id.paralex_desc);
        textView_desc.setText(arrayList1.get(0).text_news);
        RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(R.id.paralex_relative);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Builds the same Bundle as a row tap, fixed at item 0 and pos 0.
                Bundle b = new Bundle();
                b.putString("title", arrayList1.get(0).title);
                b.putString("date1", arrayList1.get(0).date);
                b.putString("detail1", arrayList1.get(0).text_news);
                b.putInt("title_image", R.mipmap.noticias_black);
                b.putString("img", arrayList1.get(0).news_image);
                b.putString("NoteBar", _textView_notbar.getText().toString());
                b.putInt("pos", 0);
                b.putString("news_link",arrayList1.get(0).news_link);
                b.putString("activity","news");

                Fragment agenda_detail = new agenda_detail();
                agenda_detail.setArguments(b);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, agenda_detail).addToBackStack(null).commit();


            }
        });


        // The scroll callback is empty, so scrolling triggers nothing in this fragment.
        mListView.setScrollEvent(new ParallaxScrollEvent() {
            @Override
            public void onScroll(double percentage, double offset, View parallaxView) {


            }
        });

    }

    @Override

    public void onStart() {

        // Runs on every start, so returning to the fragment fetches the feed again; the clear
        // calls in onPostExecute keep repeated loads from piling up items.
        super.onStart();
        mTask = AsyncManager.runBackgroundTask(new TaskRunnable<Void, String, Void>() {

            @Override
            public String doLongOperation(Void input)
                    throws InterruptedException {
                String responce = null;
                try {
                    // get() makes this operation wait until getURLData finishes; any exception
                    // along the way leaves responce null.
                    responce = new getURLData().execute("http://townhall.example/webservices/getNewsAndroid.php").get();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return responce;
            }

            @Override
            public void callback(String responce) {
                // A null response from a failed fetch skips parsing and goes straight to hiding
                // the spinner and showing the error toast.
                if (responce != null) {

                    new AsyncTask<String, Integer, String>() {

                        // doInBackground fills this list; the shown ones change on the main thread
                        ArrayList<data> loaded = new ArrayList<>();

                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);
                            // This runs on the main thread, so the shown lists change only here;
                            // if nothing was parsed, showNews fails on arrayList1.get(0) and the
                            // catch below shows the error toast instead.
                            try {
                                contentView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                                arrayList1.clear();
                                arrayList1.addAll(loaded);
                                arrayList.clear();

                                // The list shows every item after the first one
                                for (int i = 1; i < arrayList1.size(); i++) {
                                    arrayList.add(new data(arrayList1.get(i).id,
                                            arrayList1.get(i).title, arrayList1.get(i).date,
                                            arrayList1.get(i).text_news, arrayList1.get(i).news_image,
                                            arrayList1.get(i).news_link, arrayList1.get(i).category));
                                }
                                showNews();

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(contentView.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        protected String doInBackground(String... strings) {
                            System.out.println("Responce " + strings[0]);
                            try {
                                // If the response is not a JSON array the outer catch runs, loaded
                                // stays empty, and onPostExecute ends in the error toast.
                                JSONArray jsonArray = new JSONArray(strings[0]);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // A JSONException for one item, such as a missing key, skips
                                    // only that item.
                                    try {
                                        JSONObject c = jsonArray.getJSONObject(i);
                                        String title = c.getString("title");
                                        // created holds Unix seconds; multiplying by 1000L gives
                                        // the milliseconds Date expects, so 3600 becomes 3600000.
                                        // A non-numeric value throws NumberFormatException, which
                                        // the inner catch does not take, so the outer catch ends
                                        // the loop and keeps the items added so far.
                                        long unixSeconds = Long.parseLong(c.getString("created"));
                                        java.util.Date date = new java.util.Date(unixSeconds * 1000L);
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                        // Formatting in GMT-4 means a time between midnight and
                                        // 04:00 UTC shows the previous day's date.
                                        sdf.setTimeZone(TimeZone.getTimeZone("GMT-4"));
                                        String formattedDate = sdf.format(date);
                                        // Html.fromHtml turns the HTML body into styled text, and
                                        // toString keeps only its plain characters.
                                        String text_news = Html.fromHtml(c.getString("text_news")).toString();
                                        String news_image = c.getString("image");
                                        String news_link = c.getString("link");
                                        // id and category are not read from the response, so both
                                        // are stored as empty strings.
                                        loaded.add(new data("",
                                                title, formattedDate, text_news, news_image, news_link, ""));

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The return value is unused; the parsed items reach onPostExecute
                            // through loaded.
                            return null;
                        }
                    }.execute(responce);
                } else {
                    contentView.findViewById(R.id.progressBar).setVisibility(View.GONE);
                    Toast.makeText(contentView.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Holds one news item; every field is a display string, and date is already formatted as
     * dd/MM/yyyy.
     */
    class data {
        String id;
        String title;
        String date;
        String text_news;
        String news_image;
        String news_link;
        String category;

        data(String id, String title, String date, String text_news, String news_image, String news_link, String category) {
            this.id = id;
            this.title = title;
            this.date = date;
            this.text_news = text_news;
            this.news_image = news_image;
            this.news_link = news_link;
            this.category = category;
        }
    }

    /**
     * Backs the list rows with arrayList, so row positions count from the second news item.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);

        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so row ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(int position, View ConvertView, ViewGroup parent) {

            // A row is inflated only when none is recycled; a recycled row has its title, date,
            // detail and image all set again below, so no old content remains.
            if (ConvertView == null) {
                ConvertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newz_list, null);
            }

            TextView title = (TextView) ConvertView.findViewById(R.id.tv_newzheading);
            title.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
            TextView tv_newzDetail = (TextView) ConvertView.findViewById(R.id.tv_newzDetail);
            ImageView imageView = (ImageView) ConvertView.findViewById(R.id.imageview_newz);

            title.setText(arrayList.get(position).title);
            TextView tv_newzDate = (TextView) ConvertView.findViewById(R.id.tv_newzDate);
            tv_newzDate.setText(arrayList.get(position).date);
            tv_newzDate.setTypeface(Global_Class.getFont(parent.getContext()));
            tv_newzDetail.setTypeface(Global_Class.getFont(parent.getContext()));
            tv_newzDetail.setText(arrayList.get(position).text_news);

            // fit().centerInside() scales the image to the ImageView's measured size without
            // cropping; blank paths go to the placeholder, as in the header.
            Picasso.with(parent.getContext()).load(arrayList.get(position).news_image.trim().isEmpty() ? null : arrayList.get(position).news_image).fit().centerInside().placeholder(R.mipmap.nophoto).into(imageView);
            return ConvertView;
        }
    }
}
