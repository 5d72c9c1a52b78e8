/*
 * Loads a list of businesses from a web service and shows them in a ListView, grouped under one
 * header row per category, with a Spinner that narrows the list to one category. onCreateView
 * inflates the layout once, keeps it in rootView and starts getBusiness. That task clears the
 * shared lists in onPreExecute, parses the JSON into al on the worker, and builds MyCustomAdapter
 * with each category header followed by its businesses. It copies those same business rows, in the
 * same order, into Global_Class.al_new and then posts the adapter, the row click handler and the
 * spinner entries to the UI thread. Choosing a category in the spinner rebuilds the adapter from
 * al, and choosing "All" reruns the task. A row click turns the list position into an index in
 * al_new by subtracting the headers above it, then opens farmesia_details with that business's
 * fields.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;
import EvbeTro.data;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser_Array;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frarmesia_Fragment extends Fragment{

    /**
     * Category spinner; it stays disabled while getBusiness rebuilds the lists, and its selection
     * listener filters the business list.
     */
    Spinner buss_list;
    public ImageDownloaderTask download;
    ListView lv, lv1;
    MyCustomAdapter mAdapter;
    TextView tv_NoteBar;
    private CircleProgressBar _progressBar;
    View _contentView;
    /**
     * Holds one raw category per parsed business, then gets replaced by the distinct,
     * case-insensitively sorted categories.
     */
    ArrayList<String> category = new ArrayList<String>();
    /**
     * Every business parsed from the last fetch, in server order; a spinner filter reads from
     * here, so no new network call is needed.
     */
    ArrayList<data> al = new ArrayList<data>();
    /**
     * Spinner entries: the prompt at position 0, "All" at position 1, then the sorted categories
     * from position 2.
     */
    ArrayList<String> spin = new ArrayList<String>();
    int check = 0;
    /**
     * Sorted distinct categories in the order their header rows are added to the adapter.
     */
    ArrayList<String> data = new ArrayList<String>();
    int check_idex = 0;
    int count = 0;

    /**
     * Kept across view recreation, so the layout is inflated, the listeners are set and the first
     * fetch runs only once per fragment instance.
     */
    View rootView = null;
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.offer_business, container, false);
            _contentView=rootView;
            tv_NoteBar = (TextView)rootView.findViewById(R.id.textView_notbar);
            tv_NoteBar.setTypeface(Global_Class.getFontLight(getActivity()));
            _progressBar = (CircleProgressBar)rootView.findViewById(R.id.progressBar);
            _progressBar.setColorSchemeResources(android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Needs arguments to be set; the header image is only read when a title was passed,
            // and "title_image" must be a drawable resource id.
            if (getArguments().getString("title")!=null) {
                tv_NoteBar.setText(getArguments().getString("title"));

                final ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
                _titleImage.setImageResource(getArguments().getInt("title_image"));
            }
            // The cast needs the host activity to be Main_activity, which owns the side menu.
            rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Main_activity parentActivity = (Main_activity) getActivity();
                    parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
                }
            });


            buss_list = (Spinner)rootView.findViewById(R.id.buss_list);
            buss_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long rowId) {

                    try{
                        TextView tv = (TextView) view.findViewById(R.id.txt_destio);
                        String data = tv.getText().toString();
                        System.out.println("hello");
                    // Android fires a selection for position 0 when the spinner first gets its
                    // adapter, so the prompt entry must be a no-op; otherwise each load would at
                    // once rebuild the list.
                    if (data.equals("Seleccione Categoría:")) {
                            // the prompt entry leaves the list as it is
                    }


                    else if(data.equals("All")){
                            // Refetches from the server and rebuilds every header, instead of
                            // filtering al locally.
                            new getBusiness().execute(null,null,null);
                        }
                        else{
                        // show only the businesses of the chosen category
                        Global_Class.al_new.clear();
                        mAdapter = new MyCustomAdapter();
                        System.out.println(data);

                        // The single header sits at position 0, so the k-th matching business
                        // appears at list position k+1.
                        mAdapter.addSeparatorItem(data, "null", "dfddgv", null);

                            // Keeps the parse order of al; only exact, case-sensitive category
                            // matches are kept.
                            for (int j = 0; j < al.size(); j++) {
                            if(al.get(j).category.equals(data)){
                                String name = al.get(j).name;
                                String email = al.get(j).email;
                                String phone = al.get(j).phone;
                                String web = al.get(j).web;
                                String description = al.get(j).description;
                                String category1 = al.get(j).category;
                                String latitude = al.get(j).latitude;
                                String longitude = al.get(j).longitude;
                                String photo = al.get(j).photo;
                                String id = al.get(j).id;

                                Global_Class.al_new.add(new data(name, email, phone, web, category1, description, latitude, longitude, photo,id));

                                mAdapter.addItem(name, category1,description,photo);
                                System.out.println("Category");
                            }
                        }

                        // onItemSelected already runs on the UI thread, so runOnUiThread runs this
                        // block at once instead of queueing it.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ListView lv = (ListView) _contentView.findViewById(R.id.business_list);
                                lv.setAdapter(mAdapter);

                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(final AdapterView<?> parent, final View view,
                                                            final int position, final long id) {

                                        System.out.println("Positionff"+position);

                                        final TextView _text = (TextView) view.findViewById(R.id.tv_newzheading);

                                        final String text = _text.getText().toString();
                                        // Worked example: headers at positions 0 and 3, a click at
                                        // position 4; headSet(4) is {0,3}, size 2, so 4−2 = 2
                                        // picks the third business. The name must also match the
                                        // row's heading text.
                                        for(int i=0;i<Global_Class.al_new.size();i++){

                                            // the row's place among the business rows, headers left out
                                            if(Global_Class.al_new.get(i).name.equals(text) && i == position - ((MyCustomAdapter) parent.getAdapter()).mSeparatorsSet.headSet(position).size()){
                                                Bundle b = new Bundle();
                                                b.putString("business_image", Global_Class.al_new.get(i).photo);
                                                b.putString("business_name",Global_Class.al_new.get(i).name);
                                                b.putString("business_desc",Global_Class.al_new.get(i).description);
                                                b.putString("business_phone",Global_Class.al_new.get(i).phone);
                                                b.putString("business_mail",Global_Class.al_new.get(i).email);
                                                b.putString("business_web",Global_Class.al_new.get(i).web);
                                                b.putString("business_lat",Global_Class.al_new.get(i).latitude);
                                                b.putString("business_lng",Global_Class.al_new.get(i).longitude);
                                                b.putString("business_id",Global_Class.al_new.get(i).id);
                                                // The title image comes from this fragment's own
                                                // arguments here, while the click handler set by
                                                // getBusiness passes a fixed resource.
                                                b.putString("title", tv_NoteBar.getText().toString());
                                                b.putInt("title_image",getArguments().getInt("title_image"));



                                                android.support.v4.app.Fragment fragment = new farmesia_details();

                                                fragment.setArguments(b);
                                                // Added to the back stack, so Back returns to this
                                                // fragment, which then reuses its cached rootView.
                                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();}

                                        }
                                    }});
                            }

                        });
                        }
                        check_idex=1;
                    }

                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            new getBusiness().execute(null, null, null);
        }
        return rootView;
    }


    /**
     * The cached rootView must be removed from its old container, because the next onCreateView
     * returns it again and a View with a parent cannot be added to another ViewGroup.
     */
    @Override
    public void onDestroyView() {
        // detach the cached view so it can be reused when the view is recreated
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    /**
     * Backs the business list with four parallel lists indexed by list position, one entry each
     * for heading, date line, detail and image URL, plus the positions of header rows.
     */
    private class MyCustomAdapter extends BaseAdapter {

        private static final int TYPE_ITEM = 0;
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
        /**
         * Header row positions, kept sorted; used to pick the row type and, through headSet, to
         * count the headers above a clicked row.
         */
        private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
        private TreeSet<Integer> mSeparatorsSet1 = new TreeSet<Integer>();
        private TreeSet<Integer> mSeparatorsSet2 = new TreeSet<Integer>();
        private TreeSet<Integer> mSeparatorsSet3 = new TreeSet<Integer>();
        /**
         * Both add methods append to all four lists, so they always have the same length and
         * getCount can rely on mData alone.
         */
        private ArrayList<String> mData = new ArrayList<String>();
        private ArrayList<String> mDate = new ArrayList<String>();
        private ArrayList<String> mDetail = new ArrayList<String>();
        private ArrayList<String> mImg = new ArrayList<String>();
        private LayoutInflater mInflater;

        /**
         * Needs the fragment to be attached, because getActivity() supplies the inflater; the
         * clear calls act on lists that are already empty.
         */
        public MyCustomAdapter() {
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mData.clear();
            mDate.clear();
            mDetail.clear();
            mImg.clear();
            mSeparatorsSet.clear();
            mSeparatorsSet1.clear();
            mSeparatorsSet2.clear();
            mSeparatorsSet3.clear();
        }

        public void addItem(final String item, final String date, String detail, String bit_img) {
            mData.add(item);
            mDate.add(date);
            mDetail.add(detail);
            mImg.add(bit_img);
            notifyDataSetChanged();
        }

        /**
         * Header rows hold the category name as their text; for date, detail and image they get
         * fixed values from the callers.
         */
        public void addSeparatorItem(final String item, final String date, String detail, String img) {

            mData.add(item);
            mDate.add(date);
            mDetail.add(detail);
            mImg.add(img);
            // save separator position
            mSeparatorsSet.add(mData.size() - 1);
            mSeparatorsSet1.add(mDate.size() - 1);
            mSeparatorsSet2.add(mDetail.size() - 1);
            mSeparatorsSet3.add(mDetail.size() - 1);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {

            // Any position not recorded as a header is a business row, including positions past
            // the end.
            return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make ListView recycle header views only for header rows and business
            // views only for business rows, so the reused ViewHolder always matches the layout.
            return TYPE_MAX_COUNT;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            int type = getItemViewType(position);


            // Each new view gets its ViewHolder stored as a tag, so recycled views skip the
            // findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (type) {
                    case TYPE_ITEM:
                        convertView = mInflater.inflate(R.layout.newz_list, null);
                        holder.textView = (TextView)convertView.findViewById(R.id.tv_newzheading);
                        holder.date = (TextView)convertView.findViewById(R.id.tv_newzDate);
                        holder.detail = (TextView)convertView.findViewById(R.id.tv_newzDetail);
                        holder.iv_img = (ImageView)convertView.findViewById(R.id.imageview_newz);


                        break;
                    case TYPE_SEPARATOR:
                        convertView = mInflater.inflate(R.layout.category_header_list, null);
                        holder.textView = (TextView)convertView.findViewById(R.id.tv_newzheading);
                        holder.date = (TextView)convertView.findViewById(R.id.tv_newzDate);
                        holder.detail = (TextView)convertView.findViewById(R.id.tv_newzDetail);
                        holder.iv_img = (ImageView)convertView.findViewById(R.id.imageview_newz);
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both row types bind the same four fields; only the inflated layout differs between a
            // header and a business.
            holder.textView.setText(mData.get(position));
            holder.textView.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            holder.date.setTypeface(Global_Class.getFont(getActivity()));
            holder.detail.setTypeface(Global_Class.getFont(getActivity()));
            holder.date.setText(mDate.get(position));
            holder.detail.setText(mDetail.get(position));
            System.out.println("" + mImg.get(position));
            // Picasso shows the nophoto placeholder while loading, and only the placeholder when
            // the path is null, as it is for header rows.
            Picasso.with(parent.getContext()).load(mImg.get(position)).placeholder(R.mipmap.nophoto).into(holder.iv_img);
            return convertView;
        }
    }

    /**
     * Spinner adapter: the closed spinner shows custom_spinner with a txt_destio label, which the
     * selection listener reads; the open dropdown uses spinner_itm rows.
     */
    public class MyAdapter extends ArrayAdapter<String> {
        ArrayList<String> arr;

        public MyAdapter(Context ctx, int txtViewResourceId, ArrayList<String> arr) {
            super(ctx, txtViewResourceId, arr);
            this.arr = arr;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            // Inflates a new row on every call and ignores the recycled view.
            LayoutInflater inflater = LayoutInflater.from(prnt.getContext());
            View mySpinner = inflater.inflate(R.layout.spinner_itm, prnt, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.spnr_itms);
            main_text.setTypeface(Global_Class.getFont(getActivity()));
            main_text.setText(arr.get(position));

            return mySpinner;
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {

            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View mySpinner = inflater.inflate(R.layout.custom_spinner, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.txt_destio);
            main_text.setTypeface(Global_Class.getFontBold(getActivity()));
            main_text.setText(arr.get(position));

            return mySpinner;
        }
    }

    /**
     * Fetches the businesses and rebuilds the list and the spinner; onPreExecute runs on the UI
     * thread before doInBackground, which works on a worker thread.
     */
    class getBusiness extends AsyncTask<String, String, String> {
        // taken while attached: getActivity() is null on the worker once the user has left
        Activity activity;

        @Override
        protected void onPreExecute() {

            activity = getActivity();
            // no category can be chosen from the lists being rebuilt
            buss_list.setEnabled(false);
            // al_new, al, category and data are all cleared together, so a repeated run ("All")
            // does not append to the previous run's rows.
            Global_Class.al_new.clear();
            al.clear();
            // a new list: the spinner shown keeps its own until the new adapter replaces it
            spin = new ArrayList<String>();
            category.clear();
            data.clear();
            // A fresh adapter, so the list shown keeps its old adapter until the new one is set.
            mAdapter = new MyCustomAdapter();

            // Fixed first entries; the selection listener matches these exact strings.
            spin.add("Seleccione Categoría:");
            spin.add("All");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONArray parent = new JSONParser_Array().getJSONFromUrl("http://town-portal.example/webservices/getBusiness.php");
            System.out.println(parent);

            // A null result from the parser would throw here on the worker thread, since length()
            // is called on it.
            for (int i = 0; i < parent.length(); i++) {
                try {
                    // A missing key throws JSONException before anything is added, so that
                    // business is skipped entirely and al and category stay aligned.
                    JSONObject c = parent.getJSONObject(i);

                    String name = c.getString("title");
                    String email = c.getString("email");
                    String phone = c.getString("phone");
                    String web = c.getString("web");
                    // Html.fromHtml strips HTML markup and entities, leaving plain text for the
                    // detail line.
                    String description = Html.fromHtml(c.getString("description")).toString();
                    String category1 = c.getString("category");
                    String latitude = c.getString("latitude");
                    String longitude = c.getString("longitude");
                    String photo = c.getString("image");

                    al.add(new data(name, email, phone, web, category1, description, latitude, longitude, photo,""));

                    category.add(category1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // remove duplicate categories and sort them alphabetically
            HashSet<String> hs = new HashSet<String>();
            // Going through a HashSet drops duplicate categories but loses their order, which the
            // sort below restores.
            hs.addAll(category);
            category.clear();
            category.addAll(hs);

            // Case-insensitive order, e.g. "bar", "Cafe", "apple" become apple, bar, Cafe.
            Collections.sort(category, new IgnoreCaseComparator());

            for (int u = 0; u < category.size(); u++) {

                data.add(category.get(u));
            }

            // Example: category A with two businesses and B with one gives rows 0 header A, 1 and
            // 2 A's businesses, 3 header B, 4 B's business; al_new then holds the three businesses
            // in that order.
            for (int i = 0; i < data.size(); i++) {

                mAdapter.addSeparatorItem(data.get(i), "null", "dfddgv", null);
                count = 0;
                // Spinner categories are added in the same order as the header rows.
                spin.add(data.get(i));
                for (int j = 0; j < al.size(); j++) {

                    if(al.get(j).category.equals(data.get(i))){
                        String name = al.get(j).name;
                        String email = al.get(j).email;
                        String phone = al.get(j).phone;
                        String web = al.get(j).web;
                        String description = al.get(j).description;
                        String category1 = al.get(j).category;
                        String latitude = al.get(j).latitude;
                        String longitude = al.get(j).longitude;
                        String photo = al.get(j).photo;
                        String id = al.get(j).id;

                        // al_new is filled in step with the adapter's business rows; the click
                        // mapping needs this order to be the same.
                        Global_Class.al_new.add(new data(name, email, phone, web, category1, description, latitude, longitude, photo,id));

                        mAdapter.addItem(name, category1,description,photo);
                        System.out.println("Category");
                    }


                }

            }




        // The activity was captured in onPreExecute, so this UI work is posted from the worker
        // without calling getActivity() there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ListView lv = (ListView) _contentView.findViewById(R.id.business_list);
                lv.setAdapter(mAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(final AdapterView<?> parent, final View view,
                                            final int position, final long id) {

                        System.out.println(mAdapter.getCount());

                        System.out.println("Positionff"+position);

                        final TextView _text = (TextView) view.findViewById(R.id.tv_newzheading);

                        final String text = _text.getText().toString();

                        // Same position-to-index mapping as in the spinner filter: the click
                        // position minus the headers before it, plus a name check against the row
                        // text.
                        for(int i=0;i<Global_Class.al_new.size();i++){
                            // the row's place among the business rows, headers left out
                            if(Global_Class.al_new.get(i).name.equals(text) && i == position - ((MyCustomAdapter) parent.getAdapter()).mSeparatorsSet.headSet(position).size()){

                                Bundle b = new Bundle();
                                b.putString("business_image", Global_Class.al_new.get(i).photo);
                                b.putString("business_name", Global_Class.al_new.get(i).name);
                                b.putString("business_desc", Global_Class.al_new.get(i).description);
                                b.putString("business_phone", Global_Class.al_new.get(i).phone);
                                b.putString("business_mail", Global_Class.al_new.get(i).email);
                                b.putString("business_web", Global_Class.al_new.get(i).web);
                                b.putString("business_lat", Global_Class.al_new.get(i).latitude);
                                b.putString("business_lng", Global_Class.al_new.get(i).longitude);
                                b.putString("business_id", Global_Class.al_new.get(i).id);
                                b.putString("title", tv_NoteBar.getText().toString());
                                // Always passes this fixed resource as the details screen's title
                                // image, whatever this fragment was opened with.
                                b.putInt("title_image",R.mipmap.empersias_black);

                                android.support.v4.app.Fragment fragment = new farmesia_details();

                                fragment.setArguments(b);
                                // getActivity() is read at click time, when the fragment is
                                // attached and showing the list.
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();

                            }

                        }
                    }});

                // Setting the adapter makes the spinner select position 0, the prompt, which the
                // listener ignores, so the full list is kept.
                buss_list.setAdapter(new MyAdapter(activity, R.layout.spinner_itm, spin));
                // Re-enabled only once the new spinner entries are in place.
                buss_list.setEnabled(true);


            }

        });



            // The result is not used; onPostExecute only updates visibility.
            return null;
        }

        /**
         * Hides the progress indicator and shows the content container; any exception here, such
         * as from a view that is gone, is ignored.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try{
                _progressBar.setVisibility(View.GONE);
                _contentView.findViewById(R.id.relative).setVisibility(View.VISIBLE);

            }
            catch (Exception e){

            }
        }

    }

    /**
     * Caches one row's child views; a header row and a business row both fill the same fields.
     */
    public static class ViewHolder {
        public TextView textView;
        public TextView url;
        public TextView date;
        public TextView detail;
        public ImageView iv_img;
    }

    /**
     * Orders categories without regard to letter case, for the header order and the spinner order.
     */
    class IgnoreCaseComparator implements Comparator<String> {
        @Override
        public int compare(String strA, String strB) {
            return strA.compareToIgnoreCase(strB);
        }
    }

}
