/*
 * Shows the places of one category on a Google map. onCreateView reads "category" from the
 * arguments, starts the MapView, then walks the shared Global_Class.map_list. It adds a marker for
 * each item of that category whose coordinates parse. The camera moves to the first marker placed,
 * at zoom 14; with no markers it is left where it is. The MapView is kept in a field so the
 * lifecycle overrides can forward resume, pause, destroy and low-memory calls to it.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.MapItems;

import android.os.Bundle;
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
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

/**
 * The places of one map category: a marker for every Global_Class.map_list item (filled by
 * Map_Category) whose category is the "category" argument; the camera goes to the first one.
 */
public class map_fragment extends Fragment {

    MapView mMapView;
    private GoogleMap googleMap;
    TextView textView_notbar;
    /**
     * Null without arguments or without a "category" key; then no item matches and the map has no
     * markers.
     */
    String category;

    public map_fragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);

        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        Bundle b = getArguments();
        if (b != null) {
            if (b.getString("title") != null) {
                textView_notbar.setText(b.getString("title"));
                ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
                _titleImage.setImageResource(b.getInt("title_image"));
            }
            category = b.getString("category");
        }
        System.out.println("map_fragment category " + category);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main_activity parentActivity = (Main_activity) getActivity();
                parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        // Resumed right after onCreate so the map draws during view creation; the fragment's
        // onResume resumes it again.
        mMapView.onResume();
        try {
            // The maps library must be initialized before BitmapDescriptorFactory builds the
            // marker icons below; a failure is only printed.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        googleMap = mMapView.getMap();

        LatLng first = null;
        for (MapItems item : Global_Class.map_list) {
            // An exact, case-sensitive string match against item.category.
            if (category == null || !category.equals(item.category)) {
                continue;
            }
            LatLng position;
            try {
                // Both strings are trimmed before parsing, so " 38.35 " gives 38.35; a null field
                // throws NullPointerException, which the catch below also turns into a skipped
                // item.
                position = new LatLng(Double.parseDouble(item.geoLat.trim()),
                        Double.parseDouble(item.geoLon.trim()));
            } catch (Exception e) {
                // No coordinates (empty, "null" or not a number): the place gets no marker.
                System.out.println("map_fragment: no position for " + item.title);
                continue;
            }
            // The snippet is the address, or the description when the address is null, blank or
            // the text "null".
            String snippet = item.geoAddress;
            if (snippet == null || snippet.trim().length() == 0 || snippet.equals("null")) {
                snippet = item.geoDescription;
            }
            googleMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title(item.title)
                    .snippet(snippet)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon)));
            // Holds the first place in map_list order that got a marker, which is not always the
            // first item of the category.
            if (first == null) {
                first = position;
            }
        }
        if (first != null) {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(first).zoom(14).build()));
        }

        return rootView;
    }

    /** The MapView gets the same lifecycle calls as this fragment. */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }
}
