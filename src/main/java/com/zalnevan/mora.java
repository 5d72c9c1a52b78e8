/*
 * Downloads a JSON array of businesses, groups them by category into a list with one header row
 * per category, and opens a detail fragment for the tapped business. onCreateView builds the view
 * once and starts getBusiness. That task resets the shared lists, parses the entries, sorts the
 * distinct categories, fills both the list adapter and the spinner entries, and attaches them on
 * the UI thread. Picking a category in the spinner rebuilds the list from the already loaded
 * businesses, and picking "All" downloads again. Global_Class.al_new holds the business rows in
 * list order without headers, and both click handlers map a tapped row back to an entry in that
 * list.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;
import EvbeTro.data;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser_Array;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mora extends Fragment {
	public ImageDownloaderTask download;
	View _contentView;
	ListView listView;
	ListView secondListView;
	private CircleProgressBar _progressBar;
	TextView tv_NoteBar;
	Spinner buss_list;
	int count=0;
	/**
	 * Kept across view re-creations, so going back to this fragment shows the same view instead of
	 * building and loading it again; it stays null only until the first onCreateView.
	 */
	View rootView = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates, wires listeners and starts the download; later calls
		// return the cached view as it is.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.offer_business, container, false);
		_contentView = rootView;
		tv_NoteBar = (TextView) rootView.findViewById(R.id.textView_notbar);
		tv_NoteBar.setTypeface(Global_Class.getFontLight(getActivity()));
		_progressBar = (CircleProgressBar) rootView
				.findViewById(R.id.progressBar);
		_progressBar.setColorSchemeResources(android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// getArguments() must be non-null here. The title image is set only when a title is given,
		// but the click handlers read "title_image" unconditionally, and Bundle.getInt gives 0
		// when it is missing.
		if (getArguments().getString("title") != null) {
			tv_NoteBar.setText(getArguments().getString("title"));
			ImageView _titleImage = (ImageView) rootView
					.findViewById(R.id.sub_header_image);
			_titleImage.setImageResource(getArguments().getInt("title_image"));
		}
	
		rootView.findViewById(R.id._menu).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The cast requires the hosting activity to be a Main_activity.
						Main_activity parentActivity = (Main_activity) getActivity();
						parentActivity.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
					}
				});
		buss_list = (Spinner) rootView.findViewById(R.id.buss_list);
		buss_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				
				try{
				// The selected view comes from MyAdapter.getCustomView, whose custom_spinner
				// layout is the one holding txt_destio.
				TextView tv = (TextView) view.findViewById(R.id.txt_destio);

				String data = tv.getText().toString();
			
				System.out.println("hello");
				// The prompt entry is skipped. Setting a new spinner adapter selects position 0
				// again, and that selection lands here and does nothing.
				if (!data.equals("Seleccione Categoría:")) {
					if (data.equals("All")) { 
						// The arguments are not read by getBusiness. Its onPreExecute clears every
						// list, so the full reload does not duplicate rows.
						new getBusiness().execute(new String[]{null, null, null});
					} else {

						// al_new is rebuilt in the same order as the addItem calls, so it lines up
						// with the non-header rows of the new adapter. This adapter has a single
						// header at position 0.
						Global_Class.al_new.clear();
						mAdapter = new MyCustomAdapter();
						System.out.println(data);
						mAdapter.addSeparatorItem(data, "null",
								"dfddgv", null);
						// Filters the businesses kept from the last load by exact, case-sensitive
						// category match.
						for (int j = 0; j < businesses.size(); j++) {
							if (businesses.get(j).category.equals(data)) {
								String name = businesses.get(j).name;
								String email = businesses.get(j).email;
								String phone = businesses.get(j).phone;
								String web = businesses.get(j).web;
								String description = businesses
										.get(j).description;
								String category = businesses
										.get(j).category;
								String latitude = businesses
										.get(j).latitude;
								String longitude = businesses
										.get(j).longitude;
								String photo = businesses.get(j).photo;
								String id = businesses.get(j).id;
								Global_Class.al_new.add(new data(name,
										email, phone, web, category,
										description, latitude, longitude,
										photo, id));

								mAdapter.addItem(name, category,
										description, photo);
								System.out.println("Category");

							}
						}

						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListView lv = (ListView) _contentView
										.findViewById(R.id.business_list);
								lv.setAdapter(mAdapter);
								lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long arg3) {

										System.out.println("Positionff"
												+ position);
										TextView textView = (TextView) arg1
												.findViewById(R.id.tv_newzheading);
										String heading = textView.getText()
												.toString();
										// Header rows shift positions relative to al_new, so the
										// entry is the one with that name at the row's place
										// among the business rows, headers left out.
										for (int i = 0; i < Global_Class.al_new.size(); i++) {
											// With one header at 0, tapping position 3 gives
											// headSet(3) = {0}, size 1, so i must be 2, the third
											// business under that category. The name check alone
											// would also match an earlier entry that has the same
											// name.
											if (Global_Class.al_new.get(i).name
													.equals(heading) && i == position - ((MyCustomAdapter) arg0
													.getAdapter()).mSeparatorsSet.headSet(position).size()) {

												Bundle b = new Bundle();
												b.putString(
														"business_image",
														Global_Class.al_new
																.get(i).photo);
												b.putString(
														"business_name",
														Global_Class.al_new
																.get(i).name);
												b.putString(
														"business_desc",
														Global_Class.al_new
																.get(i).description);
												b.putString(
														"business_phone",
														Global_Class.al_new
																.get(i).phone);
												b.putString(
														"business_mail",
														Global_Class.al_new
																.get(i).email);
												b.putString(
														"business_web",
														Global_Class.al_new
																.get(i).web);
												b.putString(
														"business_lat",
														Global_Class.al_new
																.get(i).latitude);
												b.putString(
														"business_lng",
														Global_Class.al_new
																.get(i).longitude);
												b.putString(
														"business_id",
														Global_Class.al_new
																.get(i).id);
												b.putString("title", tv_NoteBar
														.getText().toString());
												b.putInt(
														"title_image",
														getArguments()
																.getInt("title_image"));
												// The detail fragment replaces main_fragment and is
												// put on the back stack, so Back brings this
												// fragment back with its cached rootView.
												Fragment fragment = new farmesia_details();
												fragment.setArguments(b);
												getActivity()
														.getSupportFragmentManager()
														.beginTransaction()
														.replace(
																R.id.main_fragment,
																fragment)
														.addToBackStack(null)
														.commit();
											}
										}

									}

								});
							}
						});
					}
				
			}
				check_idex = 1;
			} catch(Exception ex){
				ex.printStackTrace();
			}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
        					new getBusiness().execute(new String[]{null, null, null});
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// A View can have only one parent, so the cached root is detached here. The next
		// onCreateView can then return it for a new container without the add failing.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		super.onDestroyView();

	}

	/**
	 * Raw category of each parsed entry, with duplicates. After parsing it holds only the distinct
	 * values, sorted.
	 */
	ArrayList<String> category = new ArrayList<String>();
	/**
	 * Parsed businesses in server order. The spinner filter reads it after the load finishes.
	 */
	ArrayList<data> businesses = new ArrayList<data>();
	MyCustomAdapter mAdapter;

	/**
	 * Sorts categories case-insensitively. "bar" and "Bar" compare equal but both stay, because
	 * the HashSet that removes duplicates is case-sensitive.
	 */
	class IgnoreCaseComparator implements Comparator<String> {
		public int compare(String item1, String item2) {
			return item1.compareToIgnoreCase(item2);
		}
	}

	int check = 0;
	/**
	 * Sorted copy of the distinct categories, driving the header order and the spinner order.
	 */
	ArrayList<String> data = new ArrayList<String>();
	int check_idex = 0;

	/**
	 * Loads and lays out all businesses. The String arguments and the result are unused.
	 */
	class getBusiness extends AsyncTask<String, String, String> {
		// Taken while attached: getActivity() is null on the worker once the user has left.
		Activity activity;

		@Override
		protected void onPreExecute() {
			// Read on the UI thread, where the fragment is still attached. The worker then posts
			// its UI work through this reference.
			activity = getActivity();
			// No category can be chosen from the lists being rebuilt.
			buss_list.setEnabled(false);
			// Everything is reset before the load, so repeated "All" selections do not duplicate
			// rows. spin is a new list, so the spinner shown keeps its own until the new adapter
			// replaces it.
			Global_Class.al_new.clear();
			businesses.clear();
			spin = new ArrayList<String>();
			category.clear();
			data.clear();
			mAdapter = new MyCustomAdapter();
			spin.add("Seleccione Categoría:");
			spin.add("All");

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			// One request returning the JSON array of all businesses.
			JSONArray parent = new JSONParser_Array()
					.getJSONFromUrl("http://municipality.example/webservices/getMora.php");

			System.out.println(parent);
			for (int i = 0; i < parent.length(); i++) {
				try {

					// A missing key throws before businesses.add, so a malformed entry is skipped
					// whole and the loop goes on with the next.
					JSONObject c = parent.getJSONObject(i);

					// Storing each json item in variable
					String name = c.getString("title");
					String email = c.getString("email");
					String phone = c.getString("phone");
					String web = c.getString("web");
					// Html.fromHtml turns the markup in the description into plain text for the
					// list.
					String description = Html.fromHtml(
							c.getString("description")).toString();
					String category = c.getString("category");
					String latitude = c.getString("latitude");
					String longitude = c.getString("longitude");
					String photo = c.getString("image");
					// Parsed entries get an empty id, and that empty string is what reaches the
					// detail fragment as "business_id".
					businesses.add(new data(name, email, phone, web, category,
							description, latitude, longitude, photo, ""));
					mora.this.category.add(category);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			HashSet<String> hs = new HashSet<String>();
			hs.addAll(mora.this.category);
			mora.this.category.clear();
			mora.this.category.addAll(hs);

			Collections.sort(mora.this.category, new IgnoreCaseComparator());

			for (int u = 0; u < mora.this.category.size(); u++) {

				data.add(mora.this.category.get(u));
			}
			// Each category adds one header row, one spinner entry, then every business in it,
			// scanning all businesses once per category. Rows and al_new entries are added in the
			// same order.
			for (int i = 0; i < data.size(); i++) {

				// Header rows use the category as their text, fixed placeholder date and detail
				// strings, and a null image.
				mAdapter.addSeparatorItem(data.get(i), "null",
						"dfddgv", null);
				count=0;
				spin.add(data.get(i));
				for (int j = 0; j < businesses.size(); j++) {
					if (businesses.get(j).category.equals(data.get(i))) {
						String name = businesses.get(j).name;
						String email = businesses.get(j).email;
						String phone = businesses.get(j).phone;
						String web = businesses.get(j).web;
						String description = businesses.get(j).description;
						String category = businesses.get(j).category;
						String latitude = businesses.get(j).latitude;
						String longitude = businesses.get(j).longitude;
						String photo = businesses.get(j).photo;
						String id = businesses.get(j).id;
						Global_Class.al_new.add(new data(name, email, phone,
								web, category, description, latitude,
								longitude, photo, id));
						mAdapter.addItem(name, category, description,
								photo);
						System.out.println("Category");

					}
				}

			}

			// The ListView and the Spinner must be changed on the UI thread. The activity captured
			// in onPreExecute is used here because getActivity() may be null once the fragment is
			// gone.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ListView lv = (ListView) _contentView
							.findViewById(R.id.business_list);
					lv.setAdapter(mAdapter);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {

							System.out.println(mAdapter.getCount());
							System.out.println("Positionff" + position);
							TextView textView = (TextView) arg1
									.findViewById(R.id.tv_newzheading);
							String heading = textView.getText().toString();
							// the entry with that name at the row's place among the
							// business rows, headers left out
							for (int i = 0; i < Global_Class.al_new.size(); i++) {
								// Example: rows header0, A1, B2, header3, C4. Tapping 4 gives
								// headSet(4) = {0, 3}, size 2, so i = 2, which is C in al_new.
								if (Global_Class.al_new.get(i).name
										.equals(heading) && i == position - ((MyCustomAdapter) arg0
										.getAdapter()).mSeparatorsSet.headSet(position).size()) {

									Bundle b = new Bundle();
									b.putString("business_image",
											Global_Class.al_new.get(i).photo);
									b.putString("business_name",
											Global_Class.al_new.get(i).name);
									b.putString("business_desc",
											Global_Class.al_new.get(i).description);
									b.putString("business_phone",
											Global_Class.al_new.get(i).phone);
									b.putString("business_mail",
											Global_Class.al_new.get(i).email);
									b.putString("business_web",
											Global_Class.al_new.get(i).web);
									b.putString("business_lat",
											Global_Class.al_new.get(i).latitude);
									b.putString("business_lng",
											Global_Class.al_new.get(i).longitude);
									b.putString("business_id",
											Global_Class.al_new.get(i).id);
									b.putString("title", tv_NoteBar.getText()
											.toString());
									b.putInt("title_image", getArguments()
											.getInt("title_image"));
									Fragment fragment = new farmesia_details();
									fragment.setArguments(b);
									getActivity()
											.getSupportFragmentManager()
											.beginTransaction()
											.replace(R.id.main_fragment,
													fragment)
											.addToBackStack(null).commit();
								}
							}

						}

					});

					// The new adapter wraps spin, which now holds the prompt, "All" and every
					// sorted category.
					buss_list.setAdapter(new MyAdapter(activity,
							R.layout.spinner_itm, spin));
					buss_list.setEnabled(true);
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Hides the spinner and shows the content. Any exception, for example from a destroyed
			// view, is ignored.
			super.onPostExecute(result);
			try {
				_progressBar.setVisibility(View.GONE);
				_contentView.findViewById(R.id.relative).setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
	}



	/**
	 * Spinner entries. onPreExecute replaces it with a new list, so the adapter currently shown
	 * keeps its old entries until it is replaced.
	 */
	ArrayList<String> spin = new ArrayList<String>();

	/**
	 * Spinner adapter. The closed spinner and the dropdown rows use different layouts and fonts,
	 * and both read their text from arr by position.
	 */
	public class MyAdapter extends ArrayAdapter<String> {
		ArrayList<String> arr;

		public MyAdapter(Context context, int textViewResourceId,
				ArrayList<String> arr) {
			super(context, textViewResourceId, arr);
			this.arr = arr;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call. convertView is not reused.
			LayoutInflater li = LayoutInflater.from(parent.getContext());
			View mySpinner = li.inflate(R.layout.spinner_itm, parent, false);
			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.spnr_itms);
			main_text.setTypeface(Global_Class.getFont(getActivity()));
			main_text.setText(arr.get(position));
			return mySpinner;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getCustomView(position, convertView, parent);
		}

		/**
		 * Uses the txt_destio id, which the selection listener relies on to read the chosen text.
		 */
		public View getCustomView(int position, View convertView,
				ViewGroup parent) {

			LayoutInflater li = LayoutInflater.from(parent.getContext());
			View mySpinner = li.inflate(R.layout.custom_spinner, parent, false);
			TextView main_text = (TextView) mySpinner
					.findViewById(R.id.txt_destio);
			main_text.setTypeface(Global_Class.getFontBold(getActivity()));
			main_text.setText(arr.get(position));

			return mySpinner;
		}
	}

	/**
	 * List adapter for the rows. The four lists run in parallel and are indexed by row position,
	 * and headers are rows too, marked in mSeparatorsSet.
	 */
	private class MyCustomAdapter extends BaseAdapter {
		private ArrayList<String> mData = new ArrayList<String>();
		private ArrayList<String> mDate = new ArrayList<String>();
		private ArrayList<String> mDetail = new ArrayList<String>();
		private ArrayList<String> mImg = new ArrayList<String>();
		private LayoutInflater mInflater;

		/**
		 * Positions of header rows in ascending order. The click handlers call headSet on it to
		 * count the headers before a row.
		 */
		private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();
		private TreeSet<Integer> mSeparatorsSet1 = new TreeSet<Integer>();
		private TreeSet<Integer> mSeparatorsSet2 = new TreeSet<Integer>();
		private TreeSet<Integer> mSeparatorsSet3 = new TreeSet<Integer>();

		/**
		 * Two row types let the ListView recycle item views and header views separately, so a
		 * recycled view always has the layout its type needs.
		 */
		private static final int TYPE_ITEM = 0;
		private static final int TYPE_SEPARATOR = 1;
		private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

		@SuppressWarnings("static-access")
		public MyCustomAdapter() {
			mInflater = (LayoutInflater) getActivity().getSystemService(
					getActivity().LAYOUT_INFLATER_SERVICE);
			mData.clear();
			mDate.clear();
			mDetail.clear();
			mImg.clear();
			mSeparatorsSet.clear();
			mSeparatorsSet1.clear();
			mSeparatorsSet2.clear();
			mSeparatorsSet3.clear();

		}

		/**
		 * Appends one business row at the next position. notifyDataSetChanged is called on each
		 * addition.
		 */
		public void addItem(final String item, final String date,
				final String detail, final String bit_img) {
			mData.add(item);
			mDate.add(date);
			mDetail.add(detail);
			mImg.add(bit_img);
			notifyDataSetChanged();
		}

		/**
		 * The new header's position is the last index after the append. With 5 rows already
		 * present, the header lands at 5.
		 */
		public void addSeparatorItem(final String item, final String date,
				final String detail, final String img) {
			mData.add(item);
			mDate.add(date);
			mDetail.add(detail);
			mImg.add(img);
			mSeparatorsSet.add(mData.size() - 1);
			mSeparatorsSet1.add(mDate.size() - 1);
			mSeparatorsSet2.add(mDetail.size() - 1);
			mSeparatorsSet3.add(mDetail.size() - 1);
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			// A position is a header only if it was added through addSeparatorItem.
			return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR
					: TYPE_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		public int getCount() {
			return mData.size();
		}

		public String getItem(int position) {
			return mData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			int type = getItemViewType(position);
			// A new view is inflated only when none is supplied for recycling. Its ViewHolder is
			// stored as the tag, so a recycled view skips the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();

				switch (type) {
				case TYPE_ITEM:
					convertView = mInflater.inflate(R.layout.newz_list, null);
					holder.textView = (TextView) convertView
							.findViewById(R.id.tv_newzheading);
					holder.date = (TextView) convertView
							.findViewById(R.id.tv_newzDate);
					holder.detail = (TextView) convertView
							.findViewById(R.id.tv_newzDetail);
					holder.iv_img = (ImageView) convertView
							.findViewById(R.id.imageview_newz);

					break;
				case TYPE_SEPARATOR:
					convertView = mInflater.inflate(
							R.layout.category_header_list, null);
					holder.textView = (TextView) convertView
							.findViewById(R.id.tv_newzheading);
					holder.date = (TextView) convertView
							.findViewById(R.id.tv_newzDate);
					holder.detail = (TextView) convertView
							.findViewById(R.id.tv_newzDetail);
					holder.iv_img = (ImageView) convertView
							.findViewById(R.id.imageview_newz);
					break;
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every row, header or item, is filled the same way from the parallel lists at this
			// position.
			holder.textView.setText(mData.get(position));
			holder.textView.setTypeface(Global_Class
					.getFontSemiBold(getActivity()));
			holder.date.setTypeface(Global_Class.getFont(getActivity()));
			holder.detail.setTypeface(Global_Class.getFont(getActivity()));
			holder.date.setText(mDate.get(position));
			holder.detail.setText(mDetail.get(position));
			System.out.println("" + mImg.get(position));
			// Picasso loads the image and shows the nophoto placeholder while it loads.
			Picasso.with(parent.getContext()).load(mImg.get(position))
					.placeholder(R.mipmap.nophoto).into(holder.iv_img);

			return convertView;
		}

	}

	/**
	 * Caches the subviews of one row. It is stored on the row as its tag and read back when the
	 * row is recycled.
	 */
	public static class ViewHolder {
		public TextView textView;
		public TextView date;
		public TextView detail;
		public TextView url;
		public ImageView iv_img;
	}

}
