/*
 * Shows the details of one place from the fragment arguments: name, photo, linkified description,
 * a row of contact buttons and, except in the fiesta case, an embedded map with a marker.
 * onCreateView reads the arguments into fields once, and the click listeners use those fields
 * later. Phone, mail, web and video buttons are enabled only when their value is neither empty nor
 * the text "null". The map thumbnail opens Ocio_map for the same coordinates. The MapView
 * lifecycle is forwarded from the fragment's own callbacks, guarded by null because the map exists
 * only when check is not 4.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

public class Ocio_Detail_Fragment extends Fragment {
	View rootView;
	ImageView img, imgButton;
	TextView textView_notbar, tv_name;
	Button bt1, bt2, bt3, bt4,bt5;
	MapView mMapView;
	private GoogleMap googleMap;
	/**
	 * Values copied from the arguments bundle; link_image is the third line of the shared text.
	 */
	String name1, image, phone, mail, web, desc, link,video,link_image;
	/**
	 * Camera target for the embedded map, built from the same latitude and longitude as the
	 * marker.
	 */
	LatLng fromPosition;
	/**
	 * check picks the layout and whether a map is built; title_image is a drawable resource id
	 * kept so it can be passed on to Ocio_map.
	 */
	int check, title_image;
	String festa = "";

	private Marker marker;

	double latitude, longitude;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		// Fields are filled only when a "name" argument is present; otherwise they keep their
		// defaults.
		if (bundle.getString("name") != null) {
			name1 = bundle.getString("name");
			image = bundle.getString("bitmap");
			latitude = bundle.getDouble("lati");
			longitude = bundle.getDouble("long");
			mail = bundle.getString("mail");
			link = bundle.getString("link");
			web = bundle.getString("web", "");
			phone = bundle.getString("phone");
			desc = bundle.getString("desc");
			video = bundle.getString("video");
			link_image=bundle.getString("link_image");
			check = bundle.getInt("check");
			System.out.println(phone);
			System.out.println(link);
			System.out.println(mail);
			System.out.println(video);
			System.out.println(link_image);
			fromPosition = new LatLng(latitude, longitude);
		}
		// Only check 4 selects the fiesta layout, which has no map; any other value, including 0
		// when "check" was never set, uses the detail layout.
		if (check == 4) {

			rootView = inflater.inflate(R.layout.ocio_fiesta, container, false);
		}

		else {

			rootView = inflater.inflate(R.layout.ocio_detail, container, false);

		}

		textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		TextView tVBar = (TextView) rootView.findViewById(R.id.textView_notbar);
		tVBar.setTypeface(Global_Class.getFontLight(getActivity()));
		// When a title is passed, the header text and image come from the arguments, and the image
		// id is also kept for the map screen.
		if (getArguments().getString("title") != null) {

			tVBar.setText(getArguments().getString("title"));
			tVBar.setTypeface(Global_Class.getFontLight(getActivity()));
			ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
			_titleImage.setImageResource(getArguments().getInt("title_image"));
			title_image=getArguments().getInt("title_image");

		}

		// The cast requires the host activity to be Main_activity; the button slides the side menu
		// open from the left.
		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Main_activity parentActivity;
				parentActivity = (Main_activity) getActivity();
				parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		bt1 = (Button) rootView.findViewById(R.id.button1);
		bt2 = (Button) rootView.findViewById(R.id.button2);
		bt3 = (Button) rootView.findViewById(R.id.button3);
		bt4 = (Button) rootView.findViewById(R.id.button4);
		bt5 = (Button) rootView.findViewById(R.id.button5);

		// description text
		TextView tv2 = (TextView) rootView.findViewById(R.id.textView2);
		tv2.setTypeface(Global_Class.getFont(getActivity()));
		tv2.setText(desc);
		// Turns web addresses, e-mail addresses, phone numbers and map addresses inside the
		// description into tappable links.
		Linkify.addLinks(tv2, Linkify.ALL);

		// phone icon
		if (phone.equals("") || phone.equals("null")) {
			// The literal text "null" is treated like an empty value, so the button shows its
			// inactive icon and cannot be tapped.
			bt1.setBackgroundResource(R.mipmap.phoneinactive);
			bt1.setEnabled(false);
		} else {
			bt1.setBackgroundResource(R.mipmap.smart_phone);
			bt1.setEnabled(true);
		}
		// email icon
		if (mail.equals("") || mail.equals("null")) {
			bt2.setBackgroundResource(R.mipmap.mailinactive);
			bt2.setEnabled(false);
		} else {
			bt2.setBackgroundResource(R.mipmap.mailactive);
			bt2.setEnabled(true);
		}

		// web icon
		if (web.equals("") || web.equals("null")) {
			bt3.setBackgroundResource(R.mipmap.webinactive);
			bt3.setEnabled(false);
		} else {
			bt3.setBackgroundResource(R.mipmap.webactive);
			bt3.setEnabled(true);
		}

		// video
		if (video.equals("") || video.equals("null")) {
			bt5.setBackgroundResource(R.mipmap.videoinactive);
			bt5.setEnabled(false);
		} else {
			bt5.setBackgroundResource(R.mipmap.videoactive);
			bt5.setEnabled(true);
		}
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call, so no call permission is involved.
		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (phone != "" || phone != null) {
					Intent callIntent = new Intent();
					callIntent.setAction(Intent.ACTION_DIAL);
					System.out.println("I M IN ONCLICK OF ADAPTER");
					callIntent.setData(Uri.parse("tel:" + phone));
					startActivity(callIntent);

				}
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mail != "" || mail != null) {

					sendEmail();
				}
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no activity can open the URI, startActivity throws and the catch drops it, so
				// the tap simply does nothing.
				if (web != null || web != "") {
					try {
						System.out.println(web);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + web));
						startActivity(browserIntent);
					} catch (Exception e) {
					}
				}
			}
		});
		// Share is always enabled; it sends name, description and link_image as three lines of
		// plain text through a chooser.
		bt4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent1 = new Intent(Intent.ACTION_SEND);
				intent1.setType("text/plain");
				intent1.putExtra(Intent.EXTRA_TEXT, name1 + "\n" +desc+ "\n" +link_image );
				intent1.putExtra(Intent.EXTRA_SUBJECT, "Check out this Link!");

				startActivity(Intent.createChooser(intent1, "Share"));
			}
		});
		bt5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (video != "" || video.equals("null")) {
					Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + video));
					startActivity(videoIntent);
				}

			}
		});
		// Replaces this fragment with Ocio_map, passing the coordinates, the name, the header
		// image id and the current header text; the back stack entry lets Back return here.
		imgButton = (ImageView) rootView.findViewById(R.id.imageView2);
		imgButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bundle in = new Bundle();
				in.putDouble("lati", latitude);
				in.putDouble("long", longitude);
				in.putString("name", name1);
				in.putInt("title_image",title_image);
				in.putString("title", textView_notbar.getText().toString());
				Fragment newFragment = new Ocio_map();
				newFragment.setArguments(in);
				FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment,
						newFragment);
				transaction.addToBackStack(null);
				// Commit the transaction
				transaction.commit();

			}
		});
		img = (ImageView) rootView.findViewById(R.id.image_details);
		// Loads the image URL scaled to fit inside the view, showing the nophoto placeholder until
		// it arrives or if loading fails.
		Picasso.with(getActivity()).load(image).fit().centerInside().placeholder(R.mipmap.nophoto).into(img);
		tv_name = (TextView) rootView.findViewById(R.id.textView1);
		tv_name.setText(name1);
		tv_name.setTypeface(Global_Class.getFontBold(getActivity()));
		// The map exists only in the detail layout; in the fiesta case mMapView stays null, which
		// is why every lifecycle forward checks it.
		if (check != 4) {

			mMapView = (MapView) rootView.findViewById(R.id.mapView);

			// A MapView must receive the host's lifecycle calls, starting with onCreate; onResume
			// is called here so the map draws straight away.
			mMapView.onCreate(savedInstanceState);
			mMapView.onResume();
			try {
				MapsInitializer.initialize(getActivity().getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			googleMap = mMapView.getMap();
			googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
					.icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon))).showInfoWindow();

			// Starts at the place's position with a 60-degree bearing and zoom 16, then animates
			// there over 4000 ms.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(fromPosition).bearing(60) // Sets
					// the
					// orientation
					// of
					// the
					// camera
					.tilt(20) // Sets the tilt of the camera to 20 degrees
					.zoom(16).build(); // Creates a CameraPosition from the
			// builder

			googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 4000, null);
		}
		return rootView;
	}

	/**
	 * Builds a plain-text send intent whose recipient is mail, with a single empty CC entry, a
	 * fixed subject and an empty body, and offers it through a chooser. If no app can take it, a
	 * short toast is shown instead of the exception.
	 */
	protected void sendEmail() {
		Log.i("Send email", "");
		String[] TO = { "" + mail };
		String[] CC = { "" };
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");

		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_CC, CC);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Request");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(), "There is no email App installed.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Asks the package manager for the given package name; NameNotFoundException means it is not
	 * installed, so the result is false.
	 */
	public static boolean isAppInstalled(String uri, Context con) {
		PackageManager pm = con.getPackageManager();
		boolean appInstalled = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		return appInstalled;
	}

	/**
	 * Stores the bitmap in the device image gallery under the title "Title" and returns the
	 * content URI string it gets back, parsed as a Uri.
	 */
	public Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
		return Uri.parse(path);
	}

	/**
	 * These forwards keep the MapView in step with the fragment; each is skipped when no map was
	 * created.
	 */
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
