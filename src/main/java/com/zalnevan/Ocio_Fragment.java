/*
 * Shows the leisure menu screen: four category buttons that open Ocio_list, and an ad banner that
 * is fetched once and then rotated. An AsyncTask reads banner image and link pairs from a JSON
 * endpoint off the UI thread and stores them in the static list al. A worker thread then posts a
 * random banner to the UI thread every three seconds while flag stays true. flag is shared between
 * the UI thread and that loop: onCreateView sets it, and opening a category or destroying the view
 * clears it. The category buttons do nothing while al is empty.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.JSONParser_Array;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Ocio_Fragment extends Fragment {
	View rootView;
	private TextView _textView_notbar;
	private ResideMenu resideMenu;
	Button bt1, bt2, bt3, bt4;
	ImageView iv;
	int ii;
	/**
	 * Static, so the list outlives this fragment; a new instance sees the previous banners until
	 * its own fetch replaces them.
	 */
	static ArrayList<banner> al = new ArrayList<>();
	public ImageDownloaderTask download;
	PopupWindow popup;
	/**
	 * Read by the banner thread before each step; clearing it ends the rotation after at most one
	 * more three-second sleep.
	 */
	boolean flag = true;
	List<NameValuePair> param = new ArrayList<NameValuePair>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Screens 480 pixels wide or narrower get the small layout; 481 and wider get the regular
		// one.
		int width = getActivity().getResources().getDisplayMetrics().widthPixels;
		if (width <= 480) {
			rootView = inflater.inflate(R.layout.fragment_ocio_small, container, false);
		} else {
			rootView = inflater.inflate(R.layout.fragment_ocio_, container, false);
		}
		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Main_activity parentActivity;
				parentActivity = (Main_activity) getActivity();
				resideMenu = parentActivity.getResideMenu();
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		_textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		_textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
		// getArguments() must not be null here; the header text and image come from it, and later
		// the buttons pass the same image id on.
		if (getArguments().getString("title") != null) {

			_textView_notbar.setText(getArguments().getString("title"));
			ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
			_titleImage.setImageResource(getArguments().getInt("title_image"));
		}
		iv = (ImageView) rootView.findViewById(R.id.image1);
		bt1 = (Button) rootView.findViewById(R.id.button1);
		bt2 = (Button) rootView.findViewById(R.id.button2);
		bt3 = (Button) rootView.findViewById(R.id.button3);
		bt4 = (Button) rootView.findViewById(R.id.button4);
		download = new ImageDownloaderTask(getActivity());
		// Back from a category list this is the same fragment: the banner loop runs again.
		flag = true;
		// Starts the banner fetch; the rotation thread is only started once the fetch has
		// finished.
		new image().execute(null, null, null);

		// Opens category "Que Ver" with check 1. Unlike the other three buttons, this one clears
		// flag before the size check, so a tap also stops the rotation when there are no banners.
		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = false;

				if (al.size() == 0) {

				} else {
					Bundle in = new Bundle();
					in.putInt("check", 1);

					in.putString("category", "Que Ver");
					in.putString("title", String.valueOf(_textView_notbar.getText()));
					in.putInt("title_image", getArguments().getInt("title_image"));
					Fragment newFragment = new Ocio_list();
					newFragment.setArguments(in);
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment,
							newFragment);
					transaction.addToBackStack(null);
					// Commit the transaction
					transaction.commit();

				}
			}

		});
		// Same as the first button but with check 2 and "Donde Comer"; flag is cleared only when
		// the list is opened.
		bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (al.size() == 0) {

				} else {
					Bundle in = new Bundle();
					in.putInt("check", 2);
					flag = false;
					in.putString("category", "Donde Comer");
					in.putString("title", String.valueOf(_textView_notbar.getText()));
					in.putInt("title_image", getArguments().getInt("title_image"));
					Fragment newFragment = new Ocio_list();
					newFragment.setArguments(in);
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment,
							newFragment);
					transaction.addToBackStack(null);
					// Commit the transaction
					transaction.commit();

				}
			}

		});
		// Opens "Donde Dormir" with check 3, passing the header text and image on.
		bt3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (al.size() == 0) {

				} else {
					Bundle in = new Bundle();
					in.putInt("check", 3);
					flag = false;
					in.putString("category", "Donde Dormir");
					in.putInt("title_image", getArguments().getInt("title_image"));
					in.putString("title", String.valueOf(_textView_notbar.getText()));
					Fragment newFragment = new Ocio_list();
					newFragment.setArguments(in);
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment,
							newFragment);
					transaction.addToBackStack(null);
					// Commit the transaction
					transaction.commit();

				}
			}

		});

		// Opens "Fiestas" with check 4, the value Ocio_Detail_Fragment treats as the fiesta case.
		bt4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (al.size() == 0) {

				} else {

					Bundle in = new Bundle();
					in.putInt("check", 4);
					flag = false;
					in.putString("category", "Fiestas");
					in.putInt("title_image", getArguments().getInt("title_image"));
					in.putString("title", String.valueOf(_textView_notbar.getText()));
					Fragment newFragment = new Ocio_list();
					newFragment.setArguments(in);
					FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment,
							newFragment);
					transaction.addToBackStack(null);
					// Commit the transaction
					transaction.commit();

				}
			}

		});

		return rootView;

	}

	@Override
	public void onDestroyView() {
		// The banner loop ends with the view; onCreateView starts it again.
		flag = false;
		super.onDestroyView();
	}

	/**
	 * Returns a whole number from min to max inclusive; for min 0 and max 4, range is 5 and
	 * Math.random() of 0.99 gives (int) 4.95 = 4, the top value.
	 */
	int randomWithRange(int min, int max) {
		int range = (max - min) + 1;
		return (int) (Math.random() * range) + min;
	}

	/**
	 * Scales b to fit within 400 by 60 while keeping its aspect ratio; an 800 by 200 bitmap takes
	 * the smaller factor, min(0.5, 0.3) = 0.3, and becomes 240 by 60.
	 */
	private Bitmap getBitmap(Bitmap b) {
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, b.getWidth(), b.getHeight()), new RectF(0, 0, 400, 60), Matrix.ScaleToFit.CENTER);
		return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
	}

	/**
	 * Fetches the banner list; doInBackground runs off the UI thread and onPostExecute runs on it.
	 */
	class image extends AsyncTask<String, String, String> {
		// The banners are read into list here and replace al in onPostExecute, on the UI thread.
		ArrayList<banner> list = new ArrayList<banner>();

		@Override
		protected String doInBackground(String... param1) {
			JSONArray jArray = new JSONParser_Array().getJSONFromUrl("http://banners.example/adminpannel/getAdBanner.php");

			for (int i = 0; i < jArray.length(); i++) {
				// Each element is parsed on its own, so an element without "banner" or "link" is
				// skipped and the rest are still read.
				try {
					JSONObject c = jArray.getJSONObject(i);
					String img = c.getString("banner");
					String link = c.getString("link");

					list.add(new banner(img, link));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			al = list;
			// Shows a random banner every three seconds until a category is opened or the view is
			// left
			new Thread(new Runnable() {
				public void run() {
					// At most 500 steps of three seconds, about 25 minutes, and fewer if flag
					// turns false first.
					for (int i = 0; i < 500 && flag; i++) {
						try {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									// No banner came: nothing to show.
									if (al.size() == 0) {
										return;
									}
									// ii is a field, so the click listener reads it when tapped
									// and always opens the link of the banner shown most recently.
									ii = randomWithRange(0, al.size() - 1);
									System.out.println(ii);
									System.out.println(al.get(ii).banner);

									Picasso.with(getActivity()).load(al.get(ii).banner).fit().centerInside()
											.placeholder(R.mipmap.banner1).into(iv);
									iv.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View arg0) {
											Intent browserIntent = new Intent(Intent.ACTION_VIEW,
													Uri.parse("" + al.get(ii).link));
											startActivity(browserIntent);

										}
									});
								}
							});
							try {
								Thread.sleep(3000);
							} catch (Exception e) {
							}
						} catch (Exception e) {
						}
					}
				}
			}).start();

			super.onPostExecute(result);
		}
	}

	/**
	 * One banner entry: the image URL that Picasso loads and the link opened when the banner is
	 * tapped.
	 */
	class banner {
		String banner;
		String link;

		banner(String banner1, String link) {
			banner = banner1;
			this.link = link;
		}
	}
}
