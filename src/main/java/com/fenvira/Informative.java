/*
 * Fragment that fetches a list of titled media links from a server and plays the tapped one
 * through global.player. onCreateView sets the optional header from the "title" and "title_image"
 * arguments and starts Request. Request clears arrayList, fills it from the JSON response off the
 * UI thread, then creates Adapter and hides the progress bar. postion_pause holds the playing row
 * or -1, Adapter draws the stop icon on that row only, and the click handler and player callbacks
 * change it and call notifyDataSetChanged to redraw.
 */
package com.fenvira;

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
	TextView textView_notbar;
	ArrayList<responce> arrayList = new ArrayList<>();
	ListView list;
	int check = 0;
	private CircleProgressBar _progressBar;
	private ImageView _titleImage;
	Button menu;
	Adapter adapte;
	CheckBox _spainish, _english, _french, _german, _italian;
	PopupWindow popup;
	ListView lv;
	Typeface face;
	String title;
	int image;
	public ImageDownloaderTask download;
	Global_Class global;
	Point p;
	/**
	 * -1 means no row is playing; otherwise it is the list position whose link was started.
	 */
	int postion_pause = -1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.informative, container, false);

		textView_notbar = (TextView) root.findViewById(R.id.textView_notbar);
		_titleImage = (ImageView) root.findViewById(R.id.sub_header_image);
		if (getArguments().getString("title") != null) {
			textView_notbar.setText(getArguments().getString("title"));
			textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
			_titleImage.setImageResource(getArguments().getInt("title_image"));
			title = getArguments().getString("title");
			image = getArguments().getInt("title_image");
		}

		_progressBar = (CircleProgressBar) root.findViewById(R.id.progressBar);
		_progressBar.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		list = (ListView) root.findViewById(R.id.lv_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				ImageView image = (ImageView) view.findViewById(R.id.play_imv);
				// Tapping the playing row stops it; tapping any other row switches the player to
				// that row's link, so one link plays at a time.
				if (postion_pause == position) {
					global.player.stop();
					image.setBackgroundResource(R.mipmap.playup);
					postion_pause = -1;
				} else {
					// The stop icon appears at once; if preparation fails, the redraw from onError
					// or the catch puts the play icon back because postion_pause is still -1.
					image.setBackgroundResource(R.mipmap.stopup);

					global.player.reset();
					// No row plays until onPrepared marks this one.
					postion_pause = -1;
					try {
						global.player.setDataSource(arrayList.get(position).link);
						// The link is prepared off the UI thread; playback starts in onPrepared.
						global.player.prepareAsync();
						global.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

							@Override
							public void onPrepared(MediaPlayer arg0) {
								// Marks this row as playing and redraws, so the row that played
								// before gets its play icon back.
								arg0.start();
								postion_pause = position;
								adapte.notifyDataSetChanged();

							}
						});
						// A link that fails to load or prepare leaves every row with the play icon.
						global.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

							@Override
							public boolean onError(MediaPlayer arg0, int what, int extra) {
								System.out.println("Informative error " + what + " " + extra);
								postion_pause = -1;
								adapte.notifyDataSetChanged();
								return true;
							}
						});
					} catch (Exception e) {
						// setDataSource or prepareAsync threw; postion_pause is already -1, so the
						// redraw restores the play icon.
						e.printStackTrace();
						adapte.notifyDataSetChanged();
					}

				}

			}
		});
		root.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main_activity parentActivity = (Main_activity) getActivity();
				parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		// The fetch runs on every view creation; onPreExecute clears arrayList so entries are not
		// duplicated.
		new Request().execute(null, null);


		return root;
	}

	class Request extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {

			// Building Parameters
			try {
				List<NameValuePair> param = new ArrayList<NameValuePair>();
				param.add(new BasicNameValuePair("", ""));
				 JSONArray resp = new JSONArray(new JSONParser().makeHttpRequest(
						"http://backend.example/apps/portal/adminpannel/getInformativos.php", "GET", param));
				System.out.println(resp);
				// Each element must be an object with string "title" and "link"; an element
				// missing either is skipped by the inner catch, while a failed request or a
				// non-array response leaves the list empty.
				for (int i = 0; i < resp.length(); i++) {
					try {
						JSONObject entry = resp.getJSONObject(i);
						String title = entry.getString("title");
						String link = entry.getString("link");

						// Adding entry into arraylist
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
			arrayList.clear();
		}

		// Hide the progress bar and show the loaded list
		protected void onPostExecute(String file_url) {
			_progressBar.setVisibility(View.GONE);

			// The adapter is created only here, so adapte stays null until the first response is
			// handled; before that the list has no rows to tap.
			adapte = new Adapter();
			list.setAdapter(adapte);
			super.onPostExecute(file_url);
		}

	}

	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				v = inflater.inflate(R.layout.design_informative, null);
			}

			TextView btext = (TextView) v.findViewById(R.id.info_text);
			btext.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
			btext.setText(arrayList.get(position).title);
			ImageView image = (ImageView) v.findViewById(R.id.play_imv);
			// Only the row equal to postion_pause shows the stop icon; a recycled row is always
			// reset to one of the two icons.
			if (position == -1)
				image.setBackgroundResource(R.mipmap.playup);
			else if (position == postion_pause)
				image.setBackgroundResource(R.mipmap.stopup);
			else
				image.setBackgroundResource(R.mipmap.playup);

			return v;
		}

	}

	class responce {
		String title, link;

		public responce(String title, String link) {
			super();
			this.title = title;
			this.link = link;
		}
	}
}
