/*
 * Loads a JSON list of titled audio links on a background task, shows them in a list, and plays
 * the tapped link through the media player held by global. onCreateView applies the optional title
 * arguments, wires the list and menu button, then starts Request. Request empties arrayList, fills
 * it off the UI thread, then hides the progress bar and attaches a new Adapter. postion_pause is
 * the state shared between the tap handler, the player callbacks and Adapter: it holds the index
 * of the playing row, or -1, and Adapter draws the stop icon only on that row.
 */
package com.dravitro;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser;

import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Informative extends Fragment {
	ListView list, lv;
	Point p;
	Typeface face;
	private CircleProgressBar _progressBar;
	private ImageView _titleImage;
	Button menu;
	public ImageDownloaderTask download;
	PopupWindow popup;
	String title;
	int image, check = 0;
	CheckBox _italian, _english,_french,_spainish,_german;
	TextView textView_notbar;
	Global_Class global;
	ArrayList<responce> arrayList = new ArrayList<>();
	Adapter adapte;
	/**
	 * Set only in onPrepared; set back to -1 on stop, on a new tap before preparing, and on a
	 * player error.
	 */
	int postion_pause=-1;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.informative, container, false);
		textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		_titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);

		// The header text, font and image are applied only when a title argument exists;
		// title_image is read as a drawable resource id.
		if (getArguments().getString("title") != null) {
			textView_notbar
					.setText(getArguments().getString("title"));
			textView_notbar.setTypeface(Global_Class
					.getFontLight(getActivity()));
			_titleImage.setImageResource(getArguments().getInt("title_image"));
			title = getArguments().getString("title");
			image = getArguments().getInt("title_image");
		}
		_progressBar = (CircleProgressBar) rootView
				.findViewById(R.id.progressBar);
		_progressBar.setColorSchemeResources(android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		

		list = (ListView) rootView.findViewById(R.id.lv_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {

				// getting imagevIEW play and stop
				ImageView imageView=(ImageView) arg1.findViewById(R.id.play_imv);
				
				// Tapping the playing row stops it; any other tap switches tracks. For example,
				// with row 2 playing, tapping row 2 stops it and sets -1, while tapping row 3
				// resets and prepares row 3's link.
				if (postion_pause == position) {
					global.player.stop();
					imageView.setBackgroundResource(R.mipmap.playup); 
					postion_pause = -1;
				} else {
					imageView.setBackgroundResource(R.mipmap.stopup); 
					// reset returns the player to its idle state, so setDataSource is accepted
					// whatever the player was doing before.
					global.player.reset(); 
					// No row plays until onPrepared marks this one.
					postion_pause = -1;
					try {

						global.player
								.setDataSource(arrayList.get(position).link);
						// The link is prepared off the UI thread; playback starts in onPrepared.
						global.player.prepareAsync();

						global.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							
							@Override
							public void onPrepared(MediaPlayer mp) {

								mp.start();
								postion_pause = position;
								// Redraws every row, so the old row goes back to the play icon and
								// this one shows stop.
								adapte.notifyDataSetChanged();
								
							}
						});
						// A link that fails to load or prepare leaves every row with the play icon.
						global.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

							@Override
							public boolean onError(MediaPlayer mp, int what, int extra) {
								System.out.println("Informative error " + what + " " + extra);
								postion_pause = -1;
								adapte.notifyDataSetChanged();
								// Returning true marks the error as handled, so MediaPlayer does
								// not also call its completion listener.
								return true;
							}
						});
						
					} catch (Exception e) {
						e.printStackTrace();
						// postion_pause is already -1 here, so the redraw puts the play icon back
						// on the tapped row.
						adapte.notifyDataSetChanged();
					}
				}

			}
		});

		rootView.findViewById(R.id._menu).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// The cast requires the host activity to be Main_activity; the side menu
						// slides in from the left.
						Main_activity parentActivity = (Main_activity) getActivity();
						parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);

					}
				});

		// Runs on every view creation, so each time the view is rebuilt the list is fetched again.
		new Request().execute(null, null);

		return rootView;
	}

	class Request extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {

			try {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("", ""));

				JSONArray jArray = new JSONArray(new JSONParser()
						.makeHttpRequest(
								"http://api.example/apps/dravitro/adminpannel/getInformativos.php",
								"GET", param));
				System.out.println(jArray);
				// An element without a title or link string is skipped by the inner catch, and the
				// rest still load; a failed request or unparsable reply leaves the list empty, but
				// onPostExecute still runs.
				for (int i = 0; i < jArray.length(); i++) {
					try {

						JSONObject c = jArray.getJSONObject(i);

						String title = c.getString("title");
						String link = c.getString("link");

						arrayList.add(new responce(title, link));
					} catch (Exception e) {
					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clearing on the UI thread before the fetch keeps a repeated load from appending
			// duplicate rows.
			arrayList.clear();
		}

		@Override
		protected void onPostExecute(String result) {
			_progressBar.setVisibility(View.GONE);

			// The adapter exists only after the data is in, so the list has no rows to tap, and
			// adapte is never used, before this point.
			adapte = new Adapter();
			list.setAdapter(adapte);

			super.onPostExecute(result);
		}

	} // end class request

	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {

			return arrayList.size();
		}

		@Override
		public Object getItem(int arg0) {

			return arrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			// Every row reports id 0; rows are found by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows keep their previous title and icon, so both are set again on every
			// call.
			if (convertView == null) {
				convertView = LayoutInflater
						.from(parent.getContext())
						.inflate(
								R.layout.design_informative,
								null);
			}

			TextView btext = (TextView) convertView
					.findViewById(R.id.info_text);
			btext.setTypeface(Global_Class.getFontSemiBold(parent
					.getContext()));
			btext.setText(arrayList.get(position).title);

			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.play_imv);
			if (position == -1) {
				imageView.setBackgroundResource(R.mipmap.playup);
			} else if (position == postion_pause) {
				imageView.setBackgroundResource(R.mipmap.stopup);

			} else {
				imageView.setBackgroundResource(R.mipmap.playup); 
			}

			return convertView;
		}

	}

	/**
	 * One list entry: the display title and the audio link passed to setDataSource.
	 */
	class responce {
		String title, link;

		public responce(String title, String link) {

			this.title = title;
			this.link = link;
		}

	}

} // end Main class
