/*
 * Shows train timetable rows and lets the user filter them with a departure spinner and a
 * destination spinner. One second after the view is built, a background task fetches a JSON array
 * from the web service into AppData. Back on the UI thread, it fills both spinners from AppData's
 * distinct sources and destinations and lists every row. Each spinner listener stores its choice
 * in spinner_item (destination) or spinner_item1 (departure). Once both hold real values, it calls
 * sorting(), which rebuilds the row lists from AppData and installs a fresh BusCustomAdapter. The
 * task's onPreExecute replaces the shared list fields, so the adapters read the lists the task
 * created.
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

public class Trsin_fragment extends Fragment implements AdapterView.OnItemSelectedListener {
    AppData appData;
    String day,arrival_time,departure_time,destination_name;
    Spinner spinner,salida_spin;
    ListView lv;
    private ImageView _titleImage;
    private TextView _textView_notbar;
    /**
     * aDay, aSalida, aDestio_1, aDepartureTime and aArrivalTime are parallel lists holding one
     * timetable row per index; aDestio and salida back the destination and departure spinners,
     * with a header label at index 0.
     */
    ArrayList<String> aDay,distinctSources,aSalida,aDestio,aDestio_1,aDepartureTime,aArrivalTime,distinctDestinations,salida;
    BusCustomAdapter customAdapter;
    TextView tv_Destino;
    /**
     * Current destination choice; it starts empty, so the filter check skips sorting until a
     * destination is picked.
     */
    String spinner_item ="";
    /**
     * Current departure choice, set only by the departure listener that onPostExecute attaches
     * after the data loads.
     */
    String spinner_item1 ="";
    TextView tv_Salido;
    CircleProgressBar _progressBar;
    /**
     * Becomes 1 once the initial full listing has added at least one row.
     */
    int x =0;
    ArrayList ar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bus_fragment, container, false);

        appData = new AppData(getActivity());
        distinctDestinations = new ArrayList<>();
       	_textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		_textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));

		_titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
		// Title text and header image come from the fragment arguments; without arguments the
		// layout's defaults stay.
		Bundle b = getArguments();
		if (b != null) {
			_textView_notbar.setText(b.getString("title"));
			_titleImage.setImageResource(b.getInt("title_image"));
		}
		TextView dia = (TextView)rootView.findViewById(R.id.tv_Dia);
		dia.setTypeface(Global_Class.getFont(getActivity()));
		tv_Destino = (TextView)rootView.findViewById(R.id.tv_Destino);
		tv_Destino.setTypeface(Global_Class.getFont(getActivity()));
		tv_Salido = (TextView)rootView.findViewById(R.id.tv_Salido);
		tv_Salido.setTypeface(Global_Class.getFont(getActivity()));

		_progressBar = (CircleProgressBar)rootView.findViewById(R.id.progressBar);
		_progressBar.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
       rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the host activity to be Main_activity, otherwise it throws
				// ClassCastException.
				Main_activity parentActivity = (Main_activity) getActivity();
				parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});

        lv = (ListView) rootView.findViewById(R.id.bus_listView);

        salida_spin = (Spinner) rootView.findViewById(R.id.spn_salida);

       spinner = (Spinner) rootView.findViewById(R.id.spn_destio);

        // Position 0 is the "Destino:" header, so it never triggers a filter. A real pick filters
        // only when the departure is also a real value. Picking the same station as the departure
        // still filters, then shows a warning toast.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Saves the chosen destination index under the key spinner_item on every
                // selection, header included.
                SaveState.setMyIntPref(getActivity(),"spinner_item",spinner.getSelectedItemPosition());

                // Reads from aDestio, the same list MyAdapter draws, so index and label match; for
                // example, index 2 is the second distinct destination because index 0 is the
                // header.
                spinner_item = aDestio.get(arg2);
                tv_Destino.setText(spinner_item);
                if(arg2!=0){
                    if(spinner_item.equals("") || spinner_item1.equals("") || spinner_item.equals("Destino:") || spinner_item1.equals("Salida:")){

                        System.out.println("from the Else");

                    } else {
                        if(spinner_item.equals(spinner_item1)){
                            sorting();
                            Toast.makeText(getActivity(), "Salida y destinos no pueden ser el mismo", Toast.LENGTH_SHORT).show();
                        } else {
                            sorting();
                        }
                    }
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The task's onPreExecute replaces these lists again before they are used.
        aDay = new ArrayList<>();
		aSalida = new ArrayList<>();
		aDestio = new ArrayList<>();
        aDestio_1 = new ArrayList<>();
		aDepartureTime = new ArrayList<>();
		aArrivalTime = new ArrayList<>();

        // Starts the load one second later on the main thread; the empty-string argument returns
        // as the task's result and selects the full, unfiltered listing in onPostExecute.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new BackgroundTask().execute("");
            }
        }, 1000);

        return rootView;
    }
    /**
     * Runs on the task's worker thread: downloads the timetable array and stores it through
     * AppData. Any failure is only printed, so onPostExecute still runs and reads whatever AppData
     * already holds.
     */
    void getjson() {
        try{
            JSONArray array = new JSONParser_Array().getJSONFromUrl("http://town-services.example/webservices/getTrain.php");
            appData.insertDataFromJSON(array);
        } catch (Exception err){
            err.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        SaveState.setMyIntPref(getActivity(),"spinner_item",spinner.getSelectedItemPosition());
        spinner_item = arg0.getItemAtPosition(arg2).toString();
        tv_Destino.setText(spinner_item);
        if(arg2!=0){
            if(spinner_item.equals("") || spinner_item1.equals("") || spinner_item.equals("Destino:") || spinner_item1.equals("Salida:")){

                System.out.println("from the Else");
            } else {
                if(spinner_item.equals(spinner_item1)){
                    sorting();
                    Toast.makeText(getActivity(), "Salida y destinos no pueden ser el mismo", Toast.LENGTH_SHORT).show();
                } else {
                    sorting();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
    /**
     * Refills the five row lists from AppData rows matching the destination (spinner_item) and the
     * departure (spinner_item1), passed in that order. An empty result shows a toast but still
     * installs a new adapter, so the list goes blank instead of keeping old rows. aDestio is left
     * intact because it backs the destination spinner.
     */
    public void sorting(){
        aDay.clear();
        aSalida.clear();
        aDestio_1.clear();
        aDepartureTime.clear();
        aArrivalTime.clear();
        List <HashMap<String,String>> l = appData.getDestinations(spinner_item,spinner_item1);
        System.out.println(l.size());
        if(l.size()==0){
            Toast.makeText(getActivity(),"No se han encontrado resultados",Toast.LENGTH_SHORT).show();
        }
        else {
            // Splits each row map by key into the parallel lists, so row i sits at index i in all
            // five.
            for (HashMap<String, String> hs : l) {
                String day = hs.get("day");
                String salida = hs.get("salida");
                String destination = hs.get("destination");
                String depurate_time = hs.get("depurate_time");
                String arrival_time = hs.get("arrival_time");

                aDay.add(day);
                aSalida.add(salida);
                aDestio_1.add(destination);
                aDepartureTime.add(depurate_time);
                aArrivalTime.add(arrival_time);

            }
        }
        customAdapter = new BusCustomAdapter(getActivity(),aDay,aSalida,aDestio_1,aDepartureTime,aArrivalTime);
        lv.setAdapter(customAdapter);

    }

    /**
     * Loads the data off the main thread, then fills the UI. The String parameter is passed
     * through as the result and decides whether all rows are listed.
     */
    class BackgroundTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Fresh lists ensure the header and the stations are never appended twice to lists
            // left from an earlier run.
            aDay = new ArrayList<>();
            aSalida = new ArrayList<>();
            aDestio = new ArrayList<>();
            aDestio_1 = new ArrayList<>();
            aDepartureTime = new ArrayList<>();
            aArrivalTime = new ArrayList<>();
            salida = new ArrayList<>();
        }
        @Override
        protected String doInBackground(String... params) {
            System.out.println(params.toString());
            getjson();
            // Returns the first argument, "" here, which onPostExecute treats as the request for
            // the full listing.
            return params[0];
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Log.e("RESULT>>>>>>>>>>>",result);


                // Index 0 of each spinner list is a header label; the listeners skip position 0,
                // and the filter check also rejects these exact labels.
                salida.add("Salida:");
                aDestio.add("Destino:");
                // These casts assume AppData returns ArrayList instances; any other List type
                // throws ClassCastException, which is caught below.
                distinctSources = (ArrayList)appData.getDistinctSource();
                distinctDestinations = (ArrayList)appData.getDistinctDestinations();
                _progressBar.setVisibility(View.GONE);
                for(String s :distinctDestinations){
                    aDestio.add(s);
                }
                for(String s : distinctSources){
                    salida.add(s);
                }

                // for spinner salida
                // Setting an adapter makes the spinner report its initial selection, position 0,
                // which the listener ignores.
                salida_spin.setAdapter(new SourceAdapter(getActivity(), R.layout.spinner_itm, salida));
                // Mirrors the destination listener with the roles swapped: it stores spinner_item1
                // from salida and filters once both choices are real values.
                salida_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int arg2, long id) {

                        spinner_item1 = salida.get(arg2);
                        tv_Salido.setText(spinner_item1);
                        if (arg2 != 0) {
                            if (spinner_item.equals("") || spinner_item1.equals("") || spinner_item.equals("Destino:") || spinner_item1.equals("Salida:")) {

                                System.out.println("from the Else");
                            } else {
                                if (spinner_item.equals(spinner_item1)) {
                                    sorting();
                                    Toast.makeText(getActivity(), "Salida y destinos no pueden ser el mismo", Toast.LENGTH_SHORT).show();
                                } else {
                                    sorting();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // When the destination spinner reports its initial position 0, its listener sets
                // spinner_item to the "Destino:" header and saves index 0, but filters nothing.
                spinner.setAdapter(new MyAdapter(getActivity(), R.layout.spinner_itm, aDestio));

                // With the "" result from doInBackground, every stored row is listed before any
                // filter is chosen.
                if(result.equals("")){
                    List <HashMap<String,String>> l = appData.getDestinations();
                    for (HashMap<String,String> hs : l){
                        String day = hs.get("day");
                        String salida = hs.get("salida");
                        String destination = hs.get("destination");
                        String depurate_time = hs.get("depurate_time");
                        String arrival_time = hs.get("arrival_time");

                        aDay.add(day);
                        aSalida.add(salida);
                        aDestio_1.add(destination);
                        aDepartureTime.add(depurate_time);
                        aArrivalTime.add(arrival_time);

                        x=1;
                    }
                    customAdapter = new BusCustomAdapter(getActivity(),aDay,aSalida,aDestio_1,aDepartureTime,aArrivalTime);
                    lv.setAdapter(customAdapter);
                }

            }catch (Exception e){
                e.printStackTrace();
                _progressBar.setVisibility(View.GONE);
                Toast.makeText(_progressBar.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Draws the destination spinner from aDestio rather than the list passed to the constructor;
     * onPostExecute passes that same list. Each call inflates a new view instead of reusing the
     * convert view.
     */
    public class MyAdapter extends ArrayAdapter<String> {

        public MyAdapter(Context ctx, int txtViewResourceId, ArrayList<String> arr) {
            super(ctx, txtViewResourceId, arr);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            View mySpinner = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_itm, prnt, false);

            TextView main_text = (TextView) mySpinner.findViewById(R.id.spnr_itms);
            main_text.setTypeface(Global_Class.getFont(getActivity()));
            main_text.setText(aDestio.get(position));


            return mySpinner;
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        /**
         * The closed spinner shows the custom_spinner layout with the bold font.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View mySpinner = inflater.inflate(R.layout.custom_spinner, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.txt_destio);
            main_text.setTypeface(Global_Class.getFontBold(getActivity()));
            main_text.setText(aDestio.get(position));
            return mySpinner;
        }
    }

    /**
     * Same layouts and fonts as MyAdapter, but labels come from salida for the departure spinner.
     */
    class SourceAdapter extends ArrayAdapter<String> {

        public SourceAdapter(Context ctx, int txtViewResourceId, ArrayList<String> arr) {
            super(ctx, txtViewResourceId, arr);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            View mySpinner = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_itm, prnt, false);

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
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View mySpinner = inflater.inflate(R.layout.custom_spinner, parent, false);
            TextView main_text = (TextView) mySpinner.findViewById(R.id.txt_destio);
            main_text.setTypeface(Global_Class.getFontBold(getActivity()));
            main_text.setText(salida.get(position));
            return mySpinner;
        }
    }
}
