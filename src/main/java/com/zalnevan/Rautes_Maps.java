/*
 * Shows one route on a satellite Google map together with its name, duration, type, difficulty,
 * height and distance, all taken from the fragment arguments. onCreateView sets up the header, the
 * map and the GPS check, then starts the result task. The task's background step cuts the
 * "markers" part out of the "json" argument and parses it into the marker1 and waypoint lists. Its
 * UI step then draws the markers, joins the waypoints with line segments, fits the camera and
 * fills the text views. Tapping the info panel opens pdf_viewer with this fragment's "pdf" and
 * "title_image" arguments.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.FontTextView;
import PelneLor.GPSTracker;
import PelneLor.JSONParser_Array;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rautes_Maps extends Fragment implements LocationListener {
    MapView mMapView;
    private GoogleMap googleMap;
    String duration, name, pdf, id, height, difficulty, type, distance;
    TextView _height, _difficulty, _type, textView_notbar, _distance;
    FontTextView _name, _duration;
    GPSTracker gps;
    JSONParser_Array jParsor = new JSONParser_Array();
    double latitude;
    double longitude;
    JSONArray jArray;
    /**
     * Markers parsed from the json argument, with coordinates kept as raw strings; index 0 is
     * drawn with the green points icon and the rest with marker_icon. Filled on the background
     * thread and read in onPostExecute.
     */
    ArrayList<data> marker1 = new ArrayList<data>();
    /**
     * Route points from every "waypoint" array, flattened in order; each consecutive pair becomes
     * one line segment.
     */
    ArrayList<data> waypoint = new ArrayList<data>();
    /**
     * End point of each drawn segment, used only to build the camera bounds; with n waypoints it
     * gets n-1 entries, starting at waypoint 1.
     */
    List<LatLng> poly = new ArrayList<LatLng>();
    private LocationManager locationManager;
    private String provider;
    private Hashtable<String, String> markers;
    Polyline polyline;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rutes_map, container, false);
        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        textView_notbar.setText("Rutas");
        ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
        _titleImage.setImageResource(R.mipmap.ruta_black);
        rootView.findViewById(R.id._menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Main_activity parentActivity = (Main_activity) getActivity();
                        parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
                    }
                });

        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        // MapView needs the host's lifecycle calls forwarded; onCreate with the saved state
        // followed by onResume lets the map render right away.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            // Initialising Maps lets BitmapDescriptorFactory and CameraUpdateFactory be used in
            // the task below; a failure is only logged.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        gps = new GPSTracker(getActivity());
        try {
            if (gps.canGetLocation()) {
                latitude = gps.getLatitude();
                longitude = gps.getLongitude();
                locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // With an empty Criteria and enabledOnly set to false, a provider may be returned
                // even when it is switched off, so getLastKnownLocation below may give null.
                provider = locationManager.getBestProvider(new Criteria(), false);
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    System.out.println("Provider " + provider + " has been selected.");
                    // The listener method is called directly with the cached fix, and it only logs
                    // it.
                    onLocationChanged(location);
                } else {
                    System.out.println("from the Else");
                }
                // With GPS off, the system location settings screen is opened on top of this
                // fragment; the map setup below still runs.
                if (!isGPSEnabled) {
                    Intent callGPSSettingIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(callGPSSettingIntent);
                }
                if (googleMap == null) {
                    googleMap = mMapView.getMap();
                    googleMap.setMyLocationEnabled(true);
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                        @Override
                        public void onMapLongClick(LatLng latLng) {

                        }
                    });
                }
            } else {
                // When GPSTracker cannot get a location, its own settings alert is shown instead,
                // and the map is still set up after the try.
                gps.showSettingsAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The map is fetched and configured again outside the try, so it is ready even when
        // location is unavailable or the block above threw; the task's onPostExecute relies on
        // googleMap.
        googleMap = mMapView.getMap();
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        googleMap.setMyLocationEnabled(true);
        _name = (FontTextView) rootView.findViewById(R.id.textView7);
        _duration = (FontTextView) rootView.findViewById(R.id.textView9);
        _type = (TextView) rootView.findViewById(R.id.textView14);
        _difficulty = (TextView) rootView.findViewById(R.id.textView15);
        _height = (TextView) rootView.findViewById(R.id.textView16);
        _distance = (TextView) rootView.findViewById(R.id.textView17);

        _distance.setTypeface(Global_Class.getFontLight(getActivity()));
        _type.setTypeface(Global_Class.getFontLight(getActivity()));
        _duration.setTypeface(Global_Class.getFontLight(getActivity()));
        _difficulty.setTypeface(Global_Class.getFontLight(getActivity()));
        _height.setTypeface(Global_Class.getFontLight(getActivity()));
        // Tapping the info panel opens pdf_viewer in main_fragment, forwarding this fragment's
        // "pdf" and "title_image" arguments; the back stack entry lets Back return to the map.
        rootView.findViewById(R.id.relative).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("title", "Rutas");
                        b.putInt("title_image", getArguments().getInt("title_image"));
                        b.putString("pdf", getArguments().getString("pdf"));
                        Fragment mFragment = new pdf_viewer();
                        mFragment.setArguments(b);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, mFragment)
                                .addToBackStack(null).commit();
                    }
                });

        // Starts parsing and drawing; it must come after the views are found, since onPostExecute
        // writes to them.
        new result().execute(null, null, null);
        return rootView;
    }

    /**
     * Drops the final two characters, so "abcdef" becomes "abcd"; a string shorter than two throws
     * StringIndexOutOfBoundsException. The caller's string always starts with {"markers, so it is
     * long enough.
     */
    private static String removeLastTwoChars(String s) {
        return s.substring(0, s.length() - 2);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The cast truncates toward zero, so 40.97 prints 40 and -3.7 prints -3.
        int lat = (int) (location.getLatitude());
        System.out.println(lat);
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Parses the route JSON off the UI thread, then draws it on the map and fills the labels on
     * the UI thread.
     */
    class result extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so a re-run does not append to the
            // previous markers and waypoints.
            if (!marker1.isEmpty()) {
                marker1.clear();
            }
            if (!waypoint.isEmpty()) {
                waypoint.clear();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Coordinates are stored as strings and parsed here; a non-numeric value throws
                // NumberFormatException, which the outer catch handles, skipping the remaining
                // drawing and the labels.
                for (int i = 0; i < marker1.size(); i++) {
                    if (i == 0) {
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(marker1.get(i).lati), Double.parseDouble(marker1.get(i).longi)))
                                .title(marker1.get(i).desc)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.points_green)));
                    } else {
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(marker1.get(i).lati), Double.parseDouble(marker1.get(i).longi)))
                                .title(marker1.get(i).desc)
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon)));
                    }

                }

                // Starts at 1 so each step joins waypoint i-1 to waypoint i: four waypoints give
                // three geodesic segments of width 8 in Title_Color. With fewer than two waypoints
                // nothing is drawn.
                for (int i = 1; i < waypoint.size(); i++) {
                    double start_lat = Double.parseDouble(waypoint.get(i - 1).lati);
                    double start_lng = Double.parseDouble(waypoint.get(i - 1).longi);
                    double end_lat = Double.parseDouble(waypoint.get(i).lati);
                    double end_lng = Double.parseDouble(waypoint.get(i).longi);
                    poly.add(new LatLng(end_lat, end_lng));

                    System.out.println(end_lat + " " + end_lng);
                    googleMap.addPolyline(new PolylineOptions()
                            .add(new LatLng(start_lat, start_lng),
                                    new LatLng(end_lat, end_lng)).width(8.0F)
                            .color(getResources().getColor(R.color.Title_Color)).geodesic(true));
                }

                try {

                    LatLngBounds.Builder bc = new LatLngBounds.Builder();
                    for (LatLng item : poly) {
                        bc.include(item);
                    }

                    // Fits all collected end points with 65 pixels of padding; with poly empty,
                    // build() throws IllegalStateException, which is caught here so the labels are
                    // still filled.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 65));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These keys match the Bundle that Routa builds for a tapped route.
                _name.setText(getArguments().getString("name"));
                _duration.setText(getArguments().getString("duracion"));
                _type.setText(getArguments().getString("tipo"));
                _difficulty.setText(getArguments().getString("dificultad"));
                _height.setText(getArguments().getString("altura"));
                _distance.setText(getArguments().getString("distance"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                System.out.println(getArguments().getString("json").replace("markers", "~"));
                // Split with limit 2 cuts at the first "markers" only: for {"markers":[..]} s[0]
                // is {" and s[1] is ":[..]}. The argument must contain "markers"; otherwise s has
                // one element, and s[1] throws ArrayIndexOutOfBoundsException, which the
                // JSONException handler does not catch.
                String[] s = getArguments().getString("json").split("markers", 2);

                System.out.println(s[1]);
                // Whatever came before the first "markers" is replaced by {"markers, and
                // removeLastTwoChars then drops the last two characters before parsing, so the
                // object's first key is markers.
                String final_string = "{\"markers" + s[1];
                System.out.println(Rautes_Maps.removeLastTwoChars(final_string));
                JSONObject obj = new JSONObject(Rautes_Maps.removeLastTwoChars(final_string));
                JSONArray jsonmark = obj.getJSONArray("markers");
                for (int i = 0; i < jsonmark.length(); i++) {

                    // Each marker has its own try, so an entry missing "coordinates", "A", "F" or
                    // "description" is logged and skipped while the others are kept.
                    try {
                        JSONObject c = jsonmark.getJSONObject(i);
                        JSONObject coordinate = c.getJSONObject("coordinates");
                        String lat = coordinate.getString("A");
                        String lng = coordinate.getString("F");
                        marker1.add(new data(c.getString("description"), lat, lng));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A missing or empty "waypoints" array throws JSONException at this line or the
                // next, which ends the parse with the markers already collected.
                JSONArray json = obj.getJSONArray("waypoints");
                JSONObject c = json.getJSONObject(0);
                jArray = c.getJSONArray("waypoint");
                // Every element's "waypoint" array is appended to the single waypoint list, so
                // separate groups join into one chain of segments; a bad group is logged, and the
                // points it added before failing stay.
                for (int i = 0; i < json.length(); i++) {

                    try {

                        JSONObject c1 = json.getJSONObject(i);
                        JSONArray points = c1.getJSONArray("waypoint");
                        System.out.println(points.toString());
                        for (int k = 0; k < points.length(); k++) {
                            JSONObject c11 = points.getJSONObject(k);
                            String lat = c11.getString("H");
                            String lng = c11.getString("L");
                            System.out.println(lat);
                            // Waypoints carry no description, so an empty one is stored.
                            waypoint.add(new data("", lat, lng));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Holds one point with its latitude and longitude as the strings from the JSON; note that the
     * constructor takes the description first.
     */
    class data {
        String lati, longi, desc;

        data(String desc, String lati, String longi) {
            this.desc = desc;
            this.lati = lati;
            this.longi = longi;
        }
    }
}
