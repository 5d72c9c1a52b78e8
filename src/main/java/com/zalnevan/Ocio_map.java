/*
 * Shows one place on a Google map. onCreateView reads the place's coordinates and name from the
 * fragment arguments, sets up the header and menu button, and starts the MapView. It then adds a
 * single marker with its title bubble open and centres the camera on it at zoom 16. The MapView is
 * kept in a field so the lifecycle overrides can forward resume, pause, destroy and low-memory
 * calls to it, which it needs in order to keep drawing and to release its resources.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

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
 * One place on the map: a marker titled "name" at ("lati", "long"), with the camera on it.
 * Opened from Ocio_Detail_Fragment, farmesia_details, enviar_detail and the other detail screens.
 */
public class Ocio_map extends Fragment {

    /**
     * Created in onCreateView; it stays null if the view was never built, which each lifecycle
     * override checks for.
     */
    MapView mMapView;
    private GoogleMap googleMap;
    TextView textView_notbar;
    /**
     * Both stay 0.0 when there are no arguments or a key is missing, because Bundle.getDouble
     * returns 0.0 then, so the marker lands at 0,0.
     */
    double latitude, longitude;
    String name;

    public Ocio_map() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ocio_map, container, false);

        textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
        Bundle b = getArguments();
        if (b != null) {
            // The header image is set only when a title is given, so a caller that passes no title
            // keeps the layout's default header.
            if (b.getString("title") != null) {
                textView_notbar.setText(b.getString("title"));
                ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
                _titleImage.setImageResource(b.getInt("title_image"));
            }
            latitude = b.getDouble("lati");
            longitude = b.getDouble("long");
            name = b.getString("name");
        }
        System.out.println("Ocio_map " + name + " " + latitude + "," + longitude);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the host activity to be Main_activity; any other host throws
                // ClassCastException on tap.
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
            // BitmapDescriptorFactory needs the maps library initialized, so this runs before the
            // marker icon is built; a failure is only printed and the later calls still run.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        googleMap = mMapView.getMap();

        LatLng position = new LatLng(latitude, longitude);
        // showInfoWindow opens the marker's title bubble at once instead of waiting for a tap.
        googleMap.addMarker(new MarkerOptions()
                .position(position)
                .title(name)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon))).showInfoWindow();
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(position).zoom(16).build()));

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
