/*
 * Shows one business: its name, description and photo, a map centred on its location, and buttons
 * to dial, browse, mail, share and get a route. onCreateView reads all the data once from the
 * fragment's arguments into fields, and the click listeners use those fields later. A contact
 * button is disabled and shown with an inactive image when its value is the text "null", and the
 * route button when either coordinate is empty. The embedded MapView needs the fragment's
 * lifecycle calls, which onResume, onPause, onDestroy and onLowMemory pass on to it.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.squareup.picasso.Picasso;

public class farmesia_details extends Fragment {

	String buss_name, buss_web, buss_desc, buss_phone,buss_mail, buss_photo, buss_lat, buss_lng,id="0",name1,
			offer_name,offer_price,offer_photo,video,data;
	TextView desc, bus_name,offer_title,textView_notbar;
	Button web, mail, sharing, route, phone,menu;
	ImageView image_details, business_image;
	private GoogleMap googleMap;
	double latitude, longitude;
	 LatLng fromPosition;
	ListView lv1;
	GoogleMap map;
	Point p;
	MapView mMapView;
	int check=0;
	AlertDialog.Builder builder;

	/**
	 * "title" is read before args is checked for null. business_phone, business_web,
	 * business_mail, business_lat and business_lng must be non-null, because equals is called on
	 * each of them below.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.offer_business_details,
				container, false);

		textView_notbar=(TextView)rootView.findViewById(R.id.textView_notbar);
		// The header text and image change only when a title is given. A missing "title_image"
		// makes getInt return resource id 0.
		if (getArguments().getString("title")!=null){
			textView_notbar.setText(getArguments().getString("title"));
			textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
			ImageView _titleImage=(ImageView)rootView.findViewById(R.id.sub_header_image);
			_titleImage.setImageResource(getArguments().getInt("title_image"));
		}

		Bundle args = getArguments();
		if (args != null) {
			buss_name = args.getString("business_name");
			buss_web = args.getString("business_web");
			buss_desc = args.getString("business_desc");
			buss_phone = args.getString("business_phone");
			buss_mail = args.getString("business_mail");
			buss_photo = args.getString("business_image");
			buss_lat = args.getString("business_lat");
			buss_lng = args.getString("business_lng");
			id = args.getString("business_id");

			// A business without coordinates keeps fromPosition null and gets no marker.
			if (!buss_lat.equals("") && !buss_lng.equals(""))
			fromPosition = new LatLng( Double.parseDouble(buss_lat), Double.parseDouble(buss_lng));
		}

		image_details = (ImageView) rootView.findViewById(R.id.image_details);

		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Main_activity parentActivity = (Main_activity)getActivity();
				parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});

		phone = (Button) rootView.findViewById(R.id.phone);
		mail = (Button) rootView.findViewById(R.id.mail);
		web = (Button) rootView.findViewById(R.id.web);
		sharing = (Button) rootView.findViewById(R.id.sharing);
		route = (Button) rootView.findViewById(R.id.route);

		offer_title = (TextView) rootView.findViewById(R.id.offer_title);
		offer_title.setTypeface(Global_Class.getFontSemiBold(getActivity()));
		desc = (TextView) rootView.findViewById(R.id.desc);
		desc.setTypeface(Global_Class.getFont(getActivity()));

		// The MapView is driven by hand: onCreate receives the saved state and onResume starts
		// drawing at once. MapsInitializer has to run before BitmapDescriptorFactory builds the
		// marker icon. A failure to initialize is only printed.
		mMapView = (MapView) rootView.findViewById(R.id.mapView);
		mMapView.onCreate(savedInstanceState);
		mMapView.onResume();
		try {
			MapsInitializer.initialize(getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		googleMap = mMapView.getMap();

		// With coordinates present, a marker is added and its info window opened. The camera then
		// animates over 4000 ms to zoom 16 with a bearing of 60 degrees and a tilt of 20 degrees.
		if (fromPosition != null) {
		googleMap.addMarker(new MarkerOptions()
				.position(fromPosition)
				.icon(BitmapDescriptorFactory
						.fromResource(R.mipmap.marker_icon))).showInfoWindow();

		CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(fromPosition).bearing(60).tilt(20).zoom(16).build();

		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
				4000, null);
		}

		setText(buss_name, offer_title);
		setText(buss_desc, desc);

		loadImage(buss_photo, image_details);

		/*********** setOnClickListener *************/
		if (buss_phone.equals("null")) {
			// The literal text "null", not a Java null, marks a missing phone, and the button then
			// gets no listener.
			phone.setBackgroundResource(R.mipmap.phoneinactive);
			phone.setEnabled(false);
		} else {
			phone.setBackgroundResource(R.mipmap.smart_phone);
			phone.setEnabled(true);

			phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					makeCall(buss_phone);
				}
			});
		}

		if (buss_web.equals("null")) {
			web.setBackgroundResource(R.mipmap.webinactive);
			web.setEnabled(false);
		} else {
			web.setBackgroundResource(R.mipmap.webactive);
			web.setEnabled(true);
			web.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The prefix is added at most once, because buss_web keeps the prefixed value
					// for later clicks. This turns a bare host name into a URL that ACTION_VIEW
					// can open.
					if (!buss_web.startsWith("http://") && !buss_web.startsWith("https://")) {
						buss_web = "http://" + buss_web;
					}

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(buss_web));
					startActivity(intent);
				}
			});
		}

		if (buss_mail.equals("null")) {
			mail.setBackgroundResource(R.mipmap.mailinactive);
			mail.setEnabled(false);
		} else {
			mail.setBackgroundResource(R.mipmap.mailactive);
			mail.setEnabled(true);

			mail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
				
					sendEmail();
				}

				 
			});

		}

		/************ SHARING Code **********************/
		sharing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shares the name, description and photo URL as three lines of plain text through
				// a chooser, so the user picks the target app.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, buss_name + "\n"
						+ buss_desc + "\n" + buss_photo);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this Link!");
				startActivity(Intent.createChooser(sendIntent, "Share"));
			}
		});

		/*********** Validation for Route ********/
		if (!buss_lat.equals("") && !buss_lng.equals("")) {
			route.setBackgroundResource(R.mipmap.routeactive);
			route.setEnabled(true);
			route.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Log.i("Lat",buss_lat);
					Log.i("long",buss_lng);

					// The title and header image sent here replace the ones this fragment was
					// opened with. The coordinates are parsed again from the stored strings.
					Bundle in = new Bundle();
					in.putDouble("lati", Double.parseDouble(buss_lat));
					in.putDouble("long", Double.parseDouble(buss_lng));
					in.putString("name", buss_name);
					in.putString("title", "Guía de Empresas");
					in.putInt("title_image", R.mipmap.empersias_black);

					Ocio_map ocio_map = new Ocio_map();
					ocio_map.setArguments(in);

					getActivity()
							.getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.main_fragment, ocio_map)
							.addToBackStack(null).commit();
				}
			});

		}

		else {
			route.setBackgroundResource(R.mipmap.routeinactive);
			route.setEnabled(false);
		}

		return rootView;

	}

	/********* Set Text **************/
	public void setText(String text, TextView data_text) {
		// A null text leaves the view empty.
		data_text.setText(text);

	}

	/********** Set image from Url **********/
	public void loadImage(String Url, ImageView img) {
		// nophoto serves both as the placeholder while downloading and as the image shown when
		// loading fails.
		Picasso.with(getActivity()).load(Url).placeholder(R.mipmap.nophoto)
				.error(R.mipmap.nophoto).into(img);

	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, so the user still has to place
	 * the call. A null or empty number does nothing.
	 */
	private void makeCall(String no) {
		if(no != null && !no.equals("")){
			Intent callIntent = new Intent();
		     callIntent.setAction(Intent.ACTION_DIAL);
		  
		       callIntent.setData(Uri.parse("tel:" + no));
		
		     
		     startActivity(callIntent);
		}
	}

	/**
	 * Builds a plain-text ACTION_SEND with the business address as the only recipient, one empty
	 * CC entry, a fixed subject and an empty body, shown through a chooser. If no app can handle
	 * it, a toast says so instead of crashing.
	 */
	protected void sendEmail() {

		Log.i("Send email", "");
		String[] TO = {""+buss_mail};
		String[] CC = {""};
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");


		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_CC, CC);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Support");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(),
					"There is no email App installed.", Toast.LENGTH_SHORT).show();
		}
	}


	
	/**
	 * Each of these overrides calls the superclass first and then passes the same lifecycle event
	 * to mMapView, so the map resumes, pauses, frees its resources and trims memory along with the
	 * fragment.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mMapView.onLowMemory();
	}

}
