/*
 * Shows a bus timetable. One second after the view is built, a background task downloads the
 * schedule as JSON and stores it through AppData. It then fills a departure spinner and a
 * destination spinner from the stored distinct values and lists every stored trip. Picking a row
 * records it in spinner_item (destination) or spinner_item1 (departure); once both hold real
 * entries, sorting() queries AppData for that pair and rebuilds the list. The five lists aDay,
 * aSalida, aDestio_1, aDepartureTime and aArrivalTime share one index per trip and go together
 * into BusCustomAdapter, so they must be filled and cleared in step.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.SaveState;

import PelneLor.AppData;
import PelneLor.BusCustomAdapter;
import PelneLor.CircleProgressBar;
import PelneLor.JSONParser_Array;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * The fragment implements the spinner listener interface itself, while the destination spinner
 * below gets an anonymous listener holding the same selection logic.
 */
public class Bus_fragment extends Fragment implements AdapterView.OnItemSelectedListener {

    // database object
    AppData appData;
    ListView lv;
    TextView tv_Destino, tv_Salido;
    String destination_name, departure_time, arrival_time, day;
    /**
     * aDestio holds the destination spinner entries, with its header at index 0. aDestio_1 holds
     * each listed trip's destination, index-aligned with aDay, aSalida, aDepartureTime and
     * aArrivalTime. onPreExecute replaces all of these lists with new ones.
     */
    ArrayList<String> aDay, aSalida, aDestio, aDestio_1, aDepartureTime, aArrivalTime;

    private TextView _textView_notbar;
    CircleProgressBar _progressBar;
    private ImageView _titleImage;
    Spinner spinner, salida_spin;
    BusCustomAdapter customAdapter;
    ArrayList ar;
    /**
     * The current destination and departure choices start empty, so no filtering happens until
     * both spinners have a non-header selection.
     */
    String spinner_item = "", spinner_item1 = "";
    /**
     * Set to 1 in onPostExecute once at least one trip has been loaded into the full list, and
     * stays 0 otherwise.
     */
    int x = 0;

    /**
     * Replaced in onPostExecute by the lists AppData returns, cast to ArrayList.
     */
    ArrayList<String> distinctDestinations, distinctSources;
    /**
     * Departure spinner entries, with the "Salida:" header at index 0; this list is only created
     * in onPreExecute, so it is null until the task starts.
     */
    ArrayList<String> salida;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_bus_fragment, container, false);

        // appData object initialization
        appData = new AppData(getActivity());
        distinctDestinations = new ArrayList<String>();

        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

        _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);

        // Arguments are optional: without them the title text and header image keep their layout
        // values.
        Bundle b = getArguments();

        if (b != null) {
            _textView_notbar.setText(b.getString("title"));

            _titleImage.setImageResource(b.getInt("title_image"));
        }
        TextView tv_Dia = (TextView) rootView.findViewById(R.id.tv_Dia);
        tv_Dia.setTypeface(Global_Class.getFont(getActivity()));

        tv_Destino = (TextView) rootView.findViewById(R.id.tv_Destino);
        tv_Destino.setTypeface(Global_Class.getFont(getActivity()));

        tv_Salido = (TextView) rootView.findViewById(R.id.tv_Salido);
        tv_Salido.setTypeface(Global_Class.getFont(getActivity()));

        _progressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        _progressBar.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);


        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be Main_activity; the side menu opens
                // from the left.
                Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });


        lv = (ListView) rootView.findViewById(R.id.bus_listView);
        salida_spin = (Spinner) rootView.findViewById(R.id.spn_salida);
        spinner = (Spinner) rootView.findViewById(R.id.spn_destio);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Saves the destination index under "spinner_item"; the departure spinner writes
                // no such preference.
                SaveState.setMyIntPref(getActivity(), "spinner_item", spinner.getSelectedItemPosition());

                // Indexes aDestio directly, so aDestio must be the same list given to MyAdapter;
                // position 0 is the "Destino:" header added in onPostExecute.
                spinner_item = aDestio.get(position);
                tv_Destino.setText(spinner_item);

                // Choosing the header row filters nothing, and the list keeps what it already
                // shows.
                if (position == 0) {
                } else {
                    // Filters only when both choices are real entries; for example, picking a
                    // destination while the departure is still "" or "Salida:" just logs and waits
                    // for the departure spinner.
                    if (!spinner_item.equals("") && !spinner_item1.equals("") && !spinner_item.equals("Destino:") && !spinner_item1.equals("Salida:")) {
                        // Equal choices are still queried through sorting(); the toast only adds a
                        // warning that departure and destination cannot be the same.
                        if (spinner_item.equals(spinner_item1)) {
                            sorting();
                            Toast.makeText(getActivity(), "Salida y destinos no pueden ser el mismo", Toast.LENGTH_SHORT).show();
                        } else {
                            sorting();
                        }
                    } else {
                        System.out.println("from the Else");
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Starting lists only: onPreExecute swaps in new ones before any data is added.
        aDay = new ArrayList<String>();
        aSalida = new ArrayList<String>();
        aDestio = new ArrayList<String>();
        aDestio_1 = new ArrayList<String>();
        aDepartureTime = new ArrayList<String>();
        aArrivalTime = new ArrayList<String>();

        // execute("") makes result equal "" in onPostExecute, and that value selects the load of
        // every trip.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                new BackgroundTask().execute("");
            }
        }, 1000);

        return rootView;
    }

    // method to get get jSON data from server
    void getjson() {
        // Runs on the background thread: it blocks on the network call, then writes the array into
        // the local database, so onPostExecute reads the new data from AppData.
        try {

            // getting JSONArray from the server using URL
            JSONArray jArray = new JSONParser_Array().getJSONFromUrl("http://town-services.example/webservices/getBus.php");

            // sending JSONArray object to insert function for saving data in
            // database
            appData.insertDataFromJSON(jArray);

        } catch (Exception e) {
            // Any network or parsing failure is only printed; onPostExecute still runs and reads
            // whatever AppData already holds.
            e.printStackTrace();
        }
    }

    /**
     * Same handling as the destination spinner's anonymous listener, but it takes the label from
     * the adapter item via toString() instead of indexing aDestio.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        SaveState.setMyIntPref(getActivity(), "spinner_item", spinner.getSelectedItemPosition());
        spinner_item = arg0.getItemAtPosition(arg2).toString();
        tv_Destino.setText(spinner_item);

        if (arg2 == 0) {
        } else {

            if (!spinner_item.equals("") && !spinner_item1.equals("") && !spinner_item.equals("Destino:") && !spinner_item1.equals("Salida:")) {
                if (spinner_item.equals(spinner_item1)) {
                    sorting();
                    Toast.makeText(getActivity(), "Salida y destinos no pueden ser el mismo", Toast.LENGTH_SHORT).show();
                } else {
                    sorting();
                }
            } else {
                System.out.println("from the Else");
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }


    /**
     * Rebuilds the trip list for the current destination and departure pair. The five result lists
     * are cleared in place first, so the adapter already holding them sees them empty. A new
     * BusCustomAdapter is set in every case, including when there are no results, which leaves an
     * empty list under the toast.
     */
    public void sorting() {
        aDay.clear();
        aSalida.clear();
        aDestio_1.clear();
        aDepartureTime.clear();
        aArrivalTime.clear();

        // schedules from the database matching the selected destination and departure
        List<HashMap<String, String>> l = appData.getDestinations(spinner_item, spinner_item1);
        System.out.println(l.size());

        if (l.size() == 0) {
            Toast.makeText(getActivity(), "No se han encontrado resultados", Toast.LENGTH_SHORT).show();
        } else {


            // Each row map must use the keys read below; a missing key adds null at that index,
            // which still keeps the five lists the same length.
            for (HashMap<String, String> hs : l) {
                String day = hs.get("day");
                String departure = hs.get("salida");
                String destination_name = hs.get("destination");
                String departure_time = hs.get("depurate_time");
                String arrival_time = hs.get("arrival_time");

                aDay.add(day);
                aSalida.add(departure);
                aDestio_1.add(destination_name);
                aDepartureTime.add(departure_time);
                aArrivalTime.add(arrival_time);
            }
        }

        customAdapter = new BusCustomAdapter(getActivity(), aDay, aSalida, aDestio_1, aDepartureTime, aArrivalTime);
        lv.setAdapter(customAdapter);
    }

    /**
     * Draws departure spinner rows from the salida field, not from the array handed to super, so
     * the two must be the same list (onPostExecute passes salida). Each call inflates a new view
     * and ignores the recycled one. Dropdown rows use spinner_itm with the regular font; the
     * closed spinner uses custom_spinner with the bold font.
     */
    class SourceAdapter extends ArrayAdapter<String> {

        public SourceAdapter(Context ctx, int txtViewResourceId, ArrayList<String> arr) {
            super(ctx, txtViewResourceId, arr);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View mySpinner = inflater.inflate(R.layout.spinner_itm, prnt, false);

            TextView main_text = (TextView) mySpinner.findViewById(R.id.spnr_itms);
            main_text.setTypeface(Global_Class.getFont(getActivity()));

            main_text.setText(salida.get(position));

            return mySpinner;
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View mySpinner = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner, parent, false);

            TextView main_text = (TextView) mySpinner.findViewById(R.id.txt_destio);
            main_text.setTypeface(Global_Class.getFontBold(getActivity()));

            main_text.setText(salida.get(position));

            return mySpinner;
        }
    }

    /**
     * Works like SourceAdapter but reads aDestio, the list onPostExecute hands it.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context ctx, int txtViewResourceId, ArrayList<String> arr) {
            super(ctx, txtViewResourceId, arr);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View mySpinner = inflater.inflate(R.layout.spinner_itm, prnt, false);

            TextView main_text = (TextView) mySpinner.findViewById(R.id.spnr_itms);
            main_text.setTypeface(Global_Class.getFont(getActivity()));

            main_text.setText(aDestio.get(position));

            return mySpinner;
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }



        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View mySpinner = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner, parent, false);

            TextView main_text = (TextView) mySpinner.findViewById(R.id.txt_destio);
            main_text.setTypeface(Global_Class.getFontBold(getActivity()));

            main_text.setText(aDestio.get(position));

            return mySpinner;
        }
    }


    //AsyncTask class for fetching data in background
    class BackgroundTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            System.out.println(params.toString());

            // Calling getjson method
            getjson();

            // Needs at least one argument and returns it unchanged; the shown caller passes "",
            // which onPostExecute takes as the signal to load every trip.
            return params[0];

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                Log.e("RESULT>>>>>>>>>>>", result);
                // Headers go in first so they sit at index 0, which is why both spinner listeners
                // skip position 0.
                salida.add("Salida:");
                aDestio.add("Destino:");
                // The casts rely on AppData returning ArrayList instances; any other list type
                // throws and lands in the catch below.
                distinctSources = (ArrayList<String>) appData.getDistinctSource();
                distinctDestinations = (ArrayList<String>) appData.getDistinctDestinations();
                _progressBar.setVisibility(View.GONE);

                for (String s : distinctDestinations) {
                    aDestio.add(s);
                }
                for (String s : distinctSources) {
                    salida.add(s);
                }

                // The departure adapter and listener are attached only here, after salida is
                // filled; until then the departure spinner has no entries.
                salida_spin.setAdapter(new SourceAdapter(getActivity(), R.layout.spinner_itm, salida));
                salida_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // Unlike the destination side, the departure index is not saved to
                        // preferences.
                        spinner_item1 = salida.get(arg2);
                        tv_Salido.setText(spinner_item1);

                        if (arg2 == 0) {
                        } else {

                            if (!spinner_item.equals("") && !spinner_item1.equals("") && !spinner_item.equals("Destino:") && !spinner_item1.equals("Salida:")) {
                                if (spinner_item.equals(spinner_item1)) {
                                    sorting();
                                    Toast.makeText(getActivity(), "Salida y destinos no pueden ser el mismo", Toast.LENGTH_SHORT).show();
                                } else {
                                    sorting();
                                }
                            } else {
                                System.out.println("from the Else");
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });


                spinner.setAdapter(new MyAdapter(getActivity(), R.layout.spinner_itm, aDestio));


                // first load: filling the lists with all the bus details from the database
                if (result.equals("")) {
                    List<HashMap<String, String>> l = appData.getDestinations();

                    for (HashMap<String, String> hs : l) {
                        String day = hs.get("day");
                        String departure = hs.get("salida");
                        String destination_name = hs.get("destination");
                        String departure_time = hs.get("depurate_time");
                        String arrival_time = hs.get("arrival_time");

                        aDay.add(day);
                        aSalida.add(departure);
                        aDestio_1.add(destination_name);
                        aDepartureTime.add(departure_time);
                        aArrivalTime.add(arrival_time);
                        x = 1;
                    }
                    customAdapter = new BusCustomAdapter(getActivity(), aDay, aSalida, aDestio_1, aDepartureTime, aArrivalTime);
                    lv.setAdapter(customAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
                _progressBar.setVisibility(View.GONE);
                Toast.makeText(_progressBar.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so onPostExecute starts from empty
            // lists; salida exists only from this point on.
            aDay = new ArrayList<String>();
            aSalida = new ArrayList<String>();
            aDestio = new ArrayList<String>();
            aDestio_1 = new ArrayList<String>();
            aDepartureTime = new ArrayList<String>();
            aArrivalTime = new ArrayList<String>();
            salida = new ArrayList<String>();

        }
    }

}
