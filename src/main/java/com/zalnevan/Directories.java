/*
 * Lists directory entries grouped under alphabetical category headers, and each entry has a button
 * that opens the dialer with its phone number. The view tree is inflated once and returned again
 * on later onCreateView calls, and onDestroyView detaches it from its old parent so that reuse
 * works. onStart clears the shared lists, makes a new adapter and fetches a JSON array. When the
 * response arrives, an AsyncTask parses it into data_class records, builds the distinct sorted
 * categories, fills the adapter with one header row per category followed by that category's
 * entries, and then attaches the adapter to the list. A null response hides the progress bar and
 * shows a toast instead.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.CircleProgressBar;
import PelneLor.getURLData;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Async_Manager.AsyncManager;
import com.Async_Manager.TaskRunnable;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Directories extends Fragment
{

    private ListView _listView;
    private   TextView _textView_notbar;
    /**
     * Scratch holders for the fields of the JSON object being parsed; they only carry values from
     * one object into its data_class.
     */
    String phone_number,person_name,directory_category,directory_CategoryLink ;
    /**
     * Gets one string per parsed entry, duplicates included, and is then replaced by the distinct,
     * case-insensitively sorted categories.
     */
    ArrayList<String> category = new ArrayList<>();
    /**
     * The sorted distinct categories, in the order their header rows are added.
     */
    ArrayList<String > data = new ArrayList<>();
    /**
     * Every parsed entry with its category; it is scanned once per category while rows are built.
     */
    ArrayList<data_class> al = new ArrayList<>();
    /**
     * Kept after the view is destroyed so onCreateView can hand back the same widgets and
     * listeners.
     */
    View rootView = null;
    private ResideMenu resideMenu;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    ViewHolder holder;
    private DirectoryCustomAdapter mAdapter;
    CircleProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Only the first call inflates and wires the widgets; later calls skip all setup and
        // return the kept view.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_directories, container, false);
            mAdapter = new DirectoryCustomAdapter();
            progressBar = (CircleProgressBar)rootView.findViewById(R.id.progressBar);
            rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Main_activity parentActivity = (Main_activity)getActivity();
                    resideMenu = parentActivity.getResideMenu();
                    resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);

                }
            });

            _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
            _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            _listView = (ListView) rootView.findViewById(R.id.directory_list);


            Bundle b = getArguments();
            if (b != null) {
                String title = b.getString("title");
                int image = b.getInt("title_image");

                _textView_notbar.setText(title);
                ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
                _titleImage.setImageResource(image);

            }
        } else
        {
            System.gc();
        }



        return rootView;

    }

    @Override
    public void onDestroyView() {
        // A kept view may still sit in its old container, and adding a view that already has a
        // parent fails, so it is detached here first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }
    @Override
    public void onStart() {
        super.onStart();
        // each load starts from empty lists, so coming back shows every entry once
        category.clear();
        data.clear();
        al.clear();
        // Each start gets a new adapter; the local copy lets the callback tell whether a later
        // onStart has replaced it.
        mAdapter = new DirectoryCustomAdapter();
        final DirectoryCustomAdapter adapter = mAdapter;

        // the request is waited for on a worker thread; callback goes on on the main thread
        AsyncManager.runBackgroundTask(new TaskRunnable<Void, String, Void>() {
            @Override
            public String doLongOperation(Void input) throws InterruptedException {
        String responce = null;
        try {
            // execute(...).get() blocks this worker until the task returns its string, and any
            // exception leaves the result null, which the callback treats as a failed load.
            responce = new getURLData().execute("http://town.example/webservices/getDirectory.php").get();

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return responce;
            }

            @Override
            public void callback(String responce) {
        // a later start fills the lists with a load of its own
        if (adapter != mAdapter) {
            return;
        }
        if (responce != null) {
            // Parsing runs in doInBackground and onPostExecute attaches the filled adapter, so
            // rows appear only after every header and item has been added.
            new AsyncTask<String, Integer, String>() {

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    try {
                        progressBar.setVisibility(View.GONE);
                        // The adapter is attached here rather than in onCreateView, so the list
                        // stays empty until parsing ends.
                        _listView.setAdapter(mAdapter);
                        // Tapping a row does nothing; dialing happens only through each row's
                        // button.
                        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                                    long arg3) {
                            }
                        });
                    } catch (Exception e) {

                    }
                }

                @Override
                protected String doInBackground(String... strings) {
                    System.out.println("Responce " + strings[0]);

                    JSONArray jsonArray = null;
                    try {
                        // A body that is not a JSON array throws here and lands in the outer
                        // catch, leaving the adapter empty, while onPostExecute still hides the
                        // progress bar.
                        jsonArray = new JSONArray(strings[0]);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c;
                            // A JSONException for one object skips only that entry. Its category
                            // is added before "title" and "phone" are read, so an object without a
                            // phone can still produce a category header.
                            try {
                                c = jsonArray.getJSONObject(i);
                                directory_category = c.getString("category");
                                category.add(directory_category);
                                Log.e("123", "msg");
                                person_name = c.getString("title");
                                phone_number = c.getString("phone");


                                Log.e("PERSON NAME==>>", person_name);
                                Log.e("PERSON PHONE NUMBER==>>", phone_number);
                                al.add(new data_class(person_name, phone_number, directory_category));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // remove duplicate categories, then sort them alphabetically
                        HashSet<String> hs = new HashSet<String>();
                        hs.addAll(category);
                        category.clear();
                        category.addAll(hs);

                        // Case is ignored, so "bomberos", "Centro" and "Ayuntamiento" sort as
                        // Ayuntamiento, bomberos, Centro. Names that differ only in case stay as
                        // separate headers.
                        Collections.sort(category, new IgnoreCaseComparator());
                        for (int u = 0; u < category.size(); u++) {
                            data.add(category.get(u));

                        }
                        // one header per category followed by its entries
                        for (int i = 0; i < data.size(); i++) {

                            // Header rows store the literal text "null" as their phone, and
                            // getView writes it into the header's second text view.
                            mAdapter.addSeparatorItem(data.get(i), "null");
                            // Each category rescans all entries, so entries keep their response
                            // order inside a group. For example, A:Centro, B:Salud, C:Centro gives
                            // the rows Centro, A, C, Salud, B.
                            for (int j = 0; j < al.size(); j++) {
                                if (al.get(j).cat.equals(data.get(i)))

                                {
                                    mAdapter.addItem(al.get(j).title, al.get(j).no);
                                }

                            }


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return null;
                }


            }.execute(responce);

        } else {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(progressBar.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
        }
            }
        });


    }

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }



    class IgnoreCaseComparator implements Comparator<String>
    {
        public int compare(String strA, String strB)
        {
            return strA.compareToIgnoreCase(strB);
        }
    }

    /**
     * One parsed entry: its title, the phone string in no, and the category in cat that is used
     * for grouping.
     */
    class data_class
    {
        String title,no,cat;
        data_class(String title,String no,String cat)
        {
            this.title = title;
            this.no=no;
            this.cat=cat;
        }
    }
    /**
     * Keeps names and phones in two parallel lists indexed by row position, and marks header rows
     * by their position in mSeparatorsSet.
     */
    private class DirectoryCustomAdapter extends BaseAdapter
    {
        private static final int TYPE_SEPARATOR = 1;
        private static final int TYPE_ITEM = 0;
        /**
         * View type ids must lie in 0..getViewTypeCount()-1, so types 0 and 1 give a count of 2.
         */
        private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
        private LayoutInflater mInflater;
        private ArrayList<String> mName = new ArrayList<>();
        private ArrayList<String> mPhone = new ArrayList<>();

        private TreeSet<Integer> mSeparatorsSet = new TreeSet<>();
        /**
         * Gets the same index as mSeparatorsSet; only mSeparatorsSet is read, by getItemViewType.
         */
        private TreeSet<Integer> mSeparatorsSet1 = new TreeSet<>();

        public DirectoryCustomAdapter()
        {
            // Needs getActivity() to be non-null, so the adapter can only be built while the
            // fragment is attached.
            mInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        public void addItem(final String item,final String phone)
        {
            mName.add(item);
            mPhone.add(phone);

        }


        public void addSeparatorItem(final String item,final String phone)
        {
            mName.add(item);
            mPhone.add(phone);
            // After the add, the new row's index is size-1, so the third row added is recorded as
            // 2.
            mSeparatorsSet.add(mName.size() - 1);
            mSeparatorsSet1.add(mPhone.size() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_MAX_COUNT;
        }

        @Override
        public int getCount() {
            return mName.size();
        }

        @Override
        public String getItem(int position) {
            return mName.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            holder = null;
            int type = getItemViewType(position);
            System.out.println("getView " + position + " " + convertView+" type = "+type);
            // The list hands back a recycled view only for the same view type, so its tag holds a
            // holder that matches this row's layout.
            if (convertView == null)
            {
                holder = new ViewHolder();
                switch (type)
                {
                    case TYPE_ITEM:
                        convertView = mInflater.inflate(R.layout.directory_detailed_list, null);
                        holder.name = (TextView)convertView.findViewById(R.id.tv_NameUpper);
                        holder.number = (TextView)convertView.findViewById(R.id.tv_NumberUpper);
                        holder.btn_dial = (Button)convertView.findViewById(R.id.tv_Dial);

                        break;
                    case TYPE_SEPARATOR:
                        convertView = mInflater.inflate(R.layout.directory_header_list,null);
                        holder.name = (TextView)convertView.findViewById(R.id.Directory_header);
                        holder.number = (TextView)convertView.findViewById(R.id.directory_name);
                        // The header layout's dial button is looked up as well, because a click
                        // listener is set on btn_dial for every row, headers included.
                        holder.btn_dial = (Button)convertView.findViewById(R.id.tv_Dial);

                        break;
                }
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            holder.name.setText(mName.get(position));
            holder.name.setTypeface(Global_Class.getFontSemiBold(getActivity()));


            holder.number.setText(mPhone.get(position));
            holder.number.setTypeface(Global_Class.getFontSemiBold(getActivity()));
            // A new listener replaces the one from the view's previous position; it captures
            // position, so it dials the phone of the row now shown.
            holder.btn_dial.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            Log.e("Number:", holder.number.getText().toString());
                            Intent callIntent = new Intent();
                            callIntent.setAction(Intent.ACTION_DIAL);
                            System.out.println("I M IN ONCLICK OF ADAPTER");

                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call.
                            callIntent.setData(Uri.parse("tel:" + mPhone.get(position)));
                            startActivity(callIntent);

                        }
                    });


            return  convertView;
        }

    }

    /**
     * Stored in the row's tag so that rebinding a recycled row skips findViewById.
     */
    public static class ViewHolder
    {
        public TextView name;
        public TextView number;
        public Button btn_dial;
    }
}
