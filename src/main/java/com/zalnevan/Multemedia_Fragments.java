package com.zalnevan;

import EvbeTro.FragmentLifecycle;
import EvbeTro.ImageAdapter;
import EvbeTro.ImageDownloaderTask;

import PelneLor.CircleProgressBar;
import PelneLor.JSONParser;
import PelneLor.JSONParser_Array;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.Full_Image_VIew;
import com.dravitro.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * YOUR MUST BE INTERNET ON THEN ONLY THE IMAGE GRID VIEW WILL DISPLAY HERE.
 *
 */
public class Multemedia_Fragments extends Fragment implements FragmentLifecycle {

	private CircleProgressBar _progressBar;
	/**
	 * Filled by getjson and read by Multimedia_Tab to build the video list. onCreateView replaces
	 * these static lists with new ones each time the view is created. aVideoLink and video_title
	 * are changed only on the UI thread: getjson reads the videos into aVideoLink_new and
	 * video_title_new, which onPostExecute adds to them.
	 */
	public static  ArrayList<String> aTitle,aVideoLink,video_title;
	ArrayList<String> aVideoLink_new,video_title_new;
	ArrayList<String> aType,aTypeImageUrl;
	ArrayList<Bitmap> aBitmap_img; 
	ArrayList<String> aImageLink;
	public ImageDownloaderTask download;
	String image_name,image_Title="",link,type,video_Link;
	ImageAdapter imageAdapter;
	int eglish_check=0;
	boolean italian=false;
	GridView image_Grid;
	TextView textView_notbar;

	PopupWindow popup;
	List<NameValuePair> param = new ArrayList<NameValuePair>();
	JSONParser jParsor = new JSONParser();

	public Multemedia_Fragments() {
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.multimedia, container, false);

		rootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});


		_progressBar =  (CircleProgressBar) rootView.findViewById(R.id.progressBar);
		_progressBar.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		image_Grid = (GridView) rootView.findViewById(R.id.grid_image);

		aBitmap_img=new ArrayList<Bitmap>();
		aType=new ArrayList<String>();
		aTypeImageUrl=new ArrayList<String>();
		aTitle=new ArrayList<String>();
		aVideoLink=new ArrayList<String>();
		aImageLink=new ArrayList<String>();

		video_title = new ArrayList<String>();
		aVideoLink_new = new ArrayList<String>();
		video_title_new = new ArrayList<String>();

		download = new ImageDownloaderTask(getActivity());

		new BackgroundTask().execute("");

		image_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				TextView tv_type = (TextView)view.findViewById(R.id.type);
				TextView tv_video_link=(TextView)view.findViewById(R.id.video_link);
				TextView tv_title=(TextView)view.findViewById(R.id.title);
				TextView tv_image_link=(TextView)view.findViewById(R.id.image_link);

				// The item's data is read back from the cell's own views, not from the lists.
				String type = tv_type.getText().toString();

				if (type.equalsIgnoreCase("video")) {

					String videolink=tv_video_link.getText().toString();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(videolink));
					startActivity(Intent.createChooser(intent, "Play Video Using"));

				} else {

					String videolink=tv_video_link.getText().toString();
					String title=tv_title.getText().toString();
					String image_link=tv_image_link.getText().toString();

					Fragment fragment = new Full_Image_VIew();
					Bundle b = new Bundle();
					// The viewer pages through the photos only, so it gets the photo's index there.
					b.putInt("position", aTypeImageUrl.indexOf(image_link));
					b.putStringArrayList("imageArrayListUrl",aTypeImageUrl );
					b.putString("Type", type);

					b.putString("VideoLink", videolink);
					b.putString("Title", title);
					b.putString("ImageLink", image_link);

					fragment.setArguments(b);

					// Added to the back stack so that Back returns to this grid.
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();

				}

			}
		});
		return rootView;
	}

	class BackgroundTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread. The lists are filled here and read only after onPostExecute
			// runs on the UI thread; the videos reach the static lists there.
			getjson();
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The Videos page may already list aVideoLink and video_title: it is told of the change.
			aVideoLink.addAll(aVideoLink_new);
			video_title.addAll(video_title_new);
			if (Video_View.listView != null && Video_View.listView.getAdapter() != null) {
				((BaseAdapter) Video_View.listView.getAdapter()).notifyDataSetChanged();
			}
			try{
				_progressBar.setVisibility(View.GONE);
				// The adapter is built only after getjson has finished filling every list.
				imageAdapter = new ImageAdapter(getActivity(),
						aBitmap_img, aType,aVideoLink,aTitle,aImageLink);

				image_Grid.setAdapter(imageAdapter);


			}catch(Exception ex){
				ex.printStackTrace();
				Toast.makeText(image_Grid.getContext(), "No se pudieron cargar los datos", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}
	@Override
	public void onPauseFragment() {
		System.out.println("From the ONPause");

	}

	@Override
	public void onResumeFragment() {
		System.out.println("From the ONResume");
	}

	void getjson(){
		try{
			// Only these two lists are cleared here. The others are new and empty because
			// onCreateView recreates them just before starting the task.
			aVideoLink_new.clear();
			aTitle.clear();
			// If the fetch or the parse fails, the outer catch ends the loop and keeps whatever
			// entries were added so far.
			JSONArray jArray=  new JSONParser_Array().getJSONFromUrl("http://town.example/webservices/getMultimedia.php");
			for(int i=0; i < jArray.length(); i++) {
				JSONObject c;
				try {
					c = jArray.getJSONObject(i);

					// image_Title and video_Link are fields, so an entry without these keys reuses
					// the value from the previous entry.
					if(c.has("field_foto_title")){

						image_Title=c.getString("field_foto_title");
					}

					if(c.has("video")){
						video_Link=c.getString("video");
					}

					// A missing "image", "bundle" or "title" key throws before any list is
					// appended to. The inner catch then skips only that entry, so the parallel
					// lists stay the same length.
					image_name=c.getString("image"); // Image Link
					type=c.getString("bundle");      // Image or Video

					System.out.println("Image "+image_name);

					Bitmap btp_img = null;

					// aTypeImageUrl gets only media_gallery entries, so it is shorter than the
					// grid lists when videos are present.
					if(type.equalsIgnoreCase("media_gallery")){
						aTypeImageUrl.add(image_name);
					}else if(type.equalsIgnoreCase("galeria_video")){
						video_title_new.add(c.getString("title"));
						System.out.println(video_title_new);
						// aVideoLink_new and video_title_new grow together, only for galeria_video
						// entries. The video tab pairs them by index.
						aVideoLink_new.add(video_Link);

					}
					// A null bitmap is added for every entry, so aBitmap_img stays index-aligned
					// with aType, aTitle and aImageLink.
					aBitmap_img.add(btp_img);
					aType.add(type);
					aTitle.add(image_Title);
					aImageLink.add(image_name);

				} catch (JSONException e) {
					e.printStackTrace();

				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}


	}



}
