/*
 * Lists leisure entries of one category, lets the user open one in a detail screen, and rotates a
 * banner above the list. onCreateView builds the view only once per fragment instance and caches
 * it in rootView, so the download in ocio_responce and the Adapter setup happen once.
 * onDestroyView detaches the cached view so it can be reattached after returning from the back
 * stack. The shared flag ties the banner thread to the visible view: onDestroyView and an item
 * click clear it to stop the loop, and onCreateView restarts the loop when it finds it cleared.
 * Parsed entries go into final_al and are filtered by category into al, which feeds the Adapter
 * and the click handler.
 */
package com.zalnevan;

import EvbeTro.Global_Class;
import EvbeTro.ImageDownloaderTask;

import PelneLor.JSONParser_Array;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ocio_list extends Fragment {

	ImageView iv;
	ListView lv;
	String status;
	String category;

	/**
	 * Holds the entries of the selected category only; the Adapter and the item click handler both
	 * index into this list by position.
	 */
	ArrayList<data> al = new ArrayList<Ocio_list.data>();
	/**
	 * Holds every entry parsed from the feed, before category filtering.
	 */
	ArrayList<data> final_al = new ArrayList<Ocio_list.data>();

	JSONArray jArray;
	public ImageDownloaderTask download;
	 /**
	  * Selects the feed and the category: values 1 to 4 map to the category names in
	  * doInBackground, and 4 also switches to the festival endpoint.
	  */
	 int check = 0;
	 /**
	  * It is true while the banner loop may keep running, and it is written from both the UI
	  * thread and the banner thread.
	  */
	 boolean flag = true;
	TextView textView_notbar;
	JSONParser_Array jParsor = new JSONParser_Array();
	View rootView = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if(rootView == null){
		rootView = inflater.inflate(R.layout.ocio_list, container, false);

		iv = (ImageView) rootView.findViewById(R.id.image1);
		
		contentView = rootView;
		Bundle bundle1 = getArguments();
		
		// Bundle.getInt returns 0 for a missing key, so without a check argument check stays 0, no
		// category is selected and the list stays empty.
		if(bundle1.getInt("check") != 0){
		 check = bundle1.getInt("check");
		 category = bundle1.getString("category");
		}

		textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
		// The header title and image are replaced only when a title argument is passed, and
		// title_image is then read as well.
		if (getArguments().getString("title") != null) {
			textView_notbar.setText(getArguments().getString("title"));
			ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
			_titleImage.setImageResource(getArguments().getInt("title_image"));
		}

		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Main_activity p = (Main_activity) getActivity();
				p.getResideMenu().openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		lv = (ListView) rootView.findViewById(R.id.listView1);
	
		runThread();
		
		download = new ImageDownloaderTask(getActivity());
		new ocio_responce().execute(null,null,null);
		
		}
		// Back from a detail screen the cached view is shown again: the banner loop runs again.
		if (!flag) {
			flag = true;
			runThread();
		}
		
		return rootView;
	}
	@Override
	public void onDestroyView() {
	    // Removing the cached view from its old parent lets onCreateView return the same view
	    // again; a view that still has a parent cannot be added to a new container.
	    if (rootView.getParent() != null)
	        ((ViewGroup) rootView.getParent()).removeView(rootView);
	    // This stops the banner loop at its next round.
	    flag = false;
	    
	    super.onDestroyView();
	}

	// Shows a random banner every 3 seconds until the view is left
	private void runThread()
	{
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				
				// The loop runs at most 500 rounds of 3 seconds, about 25 minutes, and then ends
				// by itself and clears flag, so the next onCreateView starts it again.
				for(int i=0 ; i< 500 ;i++)
				{
					if(!flag)
						break;
					// Any exception in a round, whether from posting to the UI thread or from the
					// sleep, is swallowed, and the loop goes on to the next round.
					try{
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// No banner came: nothing to show.
						if (Ocio_Fragment.al.size() == 0) {
							return;
						}
						// The index is kept in the field ii, so the click listener opens the link
						// of whichever banner was shown last, not the one shown when the listener
						// was set.
						ii = randomWithRange(0, Ocio_Fragment.al.size()-1);
						System.out.println(ii);
						Picasso.with(getActivity()).load(Ocio_Fragment.al.get(ii).banner).fit().centerInside().placeholder(R.mipmap.banner1).into(iv);
				        
						iv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								
								// Prefixing an empty string turns a null link into the text "null"
								// rather than passing null to Uri.parse.
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(""+Ocio_Fragment.al.get(ii).link));
								startActivity(browserIntent);
							}
						});
						
					}
				});
				
			
				 Thread.sleep(3000);
				 
					}catch (Exception e) {
					}
			}
			flag = false;
				  					
			}
		}).start();
		
		
	}
	
	// Copies the entries of the given category into al
	public void sort(String category,ArrayList<data>arrayList){
		
		
		// Matching is exact and case-sensitive, and entries are appended, so the caller must have
		// emptied al beforehand.
		for(int i=0;i<arrayList.size();i++){
			if(arrayList.get(i).category.equals(category))
			{
				// The image URL is passed again as the last argument, so link_image always equals
				// image.
				al.add(new data(arrayList.get(i).id, arrayList.get(i).name, arrayList.get(i).description, 
						arrayList.get(i).web, arrayList.get(i).telephone, arrayList.get(i).email, arrayList.get(i).latitude, 
						arrayList.get(i).longitude, arrayList.get(i).video, arrayList.get(i).category, arrayList.get(i).image, 
						arrayList.get(i).link,arrayList.get(i).banner,arrayList.get(i).image));
			}
		}
		
		
	}
	
	
	class ocio_responce extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// This runs on the UI thread before the download, so the list starts empty for this
			// load.
			al.clear();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {
			JSONArray json = null;
			// Check 4 reads the festival service, and every other value reads the general one.
			if (check == 4)
			{
				 json = jParsor.getJSONFromUrl("http://town-portal.example/webservices/getFiestas.php");
			}
			else
			{
			 json = jParsor.getJSONFromUrl("http://town-portal.example/webservices/getOcio.php");
			}
			try {
				for (int i = 0; i < json.length(); i++) {
					JSONObject c = json.getJSONObject(i);

					int id = c.getInt("nid");
					String name = c.getString("title");
					// Html.fromHtml drops the markup, so the detail screen gets plain text.
					String description = Html.fromHtml(c.getString("description")).toString();
					String web = c.getString("web");
					String telephone = c.getString("phone");
					String email = c.getString("email");
					double latitude = 0;
					double longitude= 0;
					// Festival entries are read without coordinates, so for them latitude and
					// longitude stay 0.
					if(check !=4)
					{
						 latitude = c.getDouble("latitude");
						 longitude = c.getDouble("longitude");
					}
					String video = c.getString("video");
					String category = c.getString("category");
					String image = c.getString("image");
					// The feed supplies no link or banner, so every entry gets empty strings here.
					String link = "";
					String banner = "";
					System.out.println(name);
					// al is emptied on each pass and refilled only by sort after the loop.
					al.clear();
					final_al.add(new data(id, name, description, web, telephone, email, latitude, longitude, 
							video, category, image,link,banner,image));
				}

				// For example, check 2 keeps only entries whose category is exactly "Donde Comer",
				// while check 0 or any value above 4 leaves al empty.
				switch (check) {
				case 1:
					
					sort("Que Ver",final_al);
					
					break;
				case 2:
					sort("Donde Comer",final_al);
					break;
				case 3:
					sort("Donde Dormir",final_al);
					break;
				case 4:
					sort("Fiestas",final_al);
					break;

				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A missing key or bad value in any element aborts the whole parse before sort, so
				// al stays empty, and the error text is returned as the task result.
				return e.toString();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				contentView.findViewById(R.id.progressBar)
						.setVisibility(View.GONE);
				// doInBackground returns the load error, if any
				if (result != null) {
					Toast.makeText(contentView.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
				}

				// The adapter is set even after an error, so a failed load shows an empty list
				// under the Toast.
				lv.setAdapter(new Adapter());
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// Everything the detail screen receives travels in this bundle, and title
						// carries the current header text.
						Bundle b = new Bundle();
						b.putString("name",  al.get(position).name);
						b.putString("bitmap", al.get(position).image);
						b.putDouble("lati",  al.get(position).latitude);
						b.putDouble("long",  al.get(position).longitude);
						b.putString("mail",  al.get(position).email);
						b.putString("link",  al.get(position).link);
						b.putString("web",  al.get(position).web);
						b.putString("phone",  al.get(position).telephone);
						b.putString("desc",  al.get(position).description);
						b.putString("video",  al.get(position).video);
						b.putString("link_image",  al.get(position).link_image);
						b.putString("title",  textView_notbar.getText().toString());
						b.putString("type",  status);
						b.putInt("check", check);
						b.putInt("title_image",  getArguments().getInt("title_image"));
						
						
						
						Ocio_Detail_Fragment fragment = new Ocio_Detail_Fragment();
						fragment.setArguments(b);
						// addToBackStack lets Back return to this fragment, where onCreateView
						// reuses the cached view.
						getActivity()
								.getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
						
						// This stops the banner loop while the detail screen is on top, and
						// onCreateView restarts it on return.
						flag = false;
						System.out.println(position);
					}

				});

			} catch (Exception e) {
			}

			super.onPostExecute(result);
		}

	}
	
	
	/**
	 * Holds the index of the banner shown last, which the banner's click listener reads.
	 */
	int ii;
	/**
	 * This is the same view as rootView, kept so onPostExecute can find the progress bar and a
	 * context.
	 */
	View contentView = null;

	/**
	 * Holds one feed entry; the constructor takes banner before link_image, unlike the field
	 * order.
	 */
	class data {
		int id = 0;
		String name;
		String description;
		String web;
		String telephone;
		String email ;
		double latitude;
		double longitude;
		String video ;
		String category;
		String image ;
		String link;
		String link_image;
		String banner;
		
		data(int id,String name,String description,String web,String telephone,String email,double latitude,double longitude,
				String video,String category,String image,String link,String banner,String link_image) {
			this.id = id;
			this.name = name;
			this.description = description;
			this.web = web;
			this.telephone = telephone;
			this.email = email;
			this.latitude = latitude;
			this.longitude = longitude;
			this.video = video;
			this.category = category;
			this.image = image;
			this.link = link;
			this.link_image = link_image;
			this.banner = banner;
		}
	}

	/**
	 * Returns a whole number from min to max inclusive: with min 0 and max 2 the range is 3, and
	 * Math.random()*3 truncates to 0, 1 or 2.
	 */
	int randomWithRange(int min, int max)
	{
	   int range = (max - min) + 1;     
	   return (int)(Math.random() * range) + min;
	}
	
	class Adapter extends BaseAdapter {
		TextView tv1,tv2;
		ImageView img;

		@Override
		public int getCount() {
			return al.size();
		}

		@Override
		public Object getItem(int position) {
			return al.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View vi, ViewGroup parent) {
			
			// Only new rows inflate the layout and store a Viewhelper in the tag, and recycled
			// rows take their views back from it.
			if (vi == null) {
				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				vi = inflater.inflate(R.layout.ocio_list_design, null);
				tv1 = (TextView) vi
						.findViewById(R.id.text_list);
				
				img = (ImageView)vi.findViewById(R.id.imageView1);
				
				vi.setTag(new Viewhelper(tv1, img));
			} else {
				Viewhelper viewHolder = (Viewhelper) vi.getTag();

				 tv1 = viewHolder.name;
				 img = viewHolder.img;
				
			}
			
			tv1.setText(al.get(position).name);
			tv1.setTypeface(Global_Class.getFontSemiBold(getActivity()));
			// The nophoto placeholder is shown until the entry's image has loaded.
			Picasso.with(parent.getContext()).load(al.get(position).image).fit().centerInside().placeholder(R.mipmap.nophoto).into(img);
			return vi;
		}

	}
	
	/**
	 * Keeps a row's views in its tag so getView skips findViewById for recycled rows.
	 */
	public static class Viewhelper {

		TextView name;
		ImageView img;

		public Viewhelper(TextView name, ImageView img) {

			this.name = name;
			this.img= img;
		}

	}

}
