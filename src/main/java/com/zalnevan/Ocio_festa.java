/*
 * Shows one festival page from a remote JSON feed inside a WebView. onCreateView inflates the
 * layout, wires the menu button to open the left side menu, sets the header from the arguments and
 * starts the result task. That task downloads the array in the background into al. Then, on the UI
 * thread, it puts the chosen entry's title in the header and its HTML into the WebView. The inner
 * Chrome client drives the progress bar while that HTML renders.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.JSONParser_Array;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Ocio_festa extends Fragment{
	
	private TextView _textView_notbar;
	private ProgressBar progress;
	private WebView webView;
	JSONArray jArray;
	ArrayList<data> al = new ArrayList<Ocio_festa.data>();
	TextView textView_notbar;
	
	String name;
	String link;
	Button menu_btn;
	ProgressDialog pd;
	private ResideMenu resideMenu;
	boolean italian = false;

	PopupWindow popup;
	List<NameValuePair> param=new ArrayList<NameValuePair>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.ocio_fiestas, container, false);
		
		// The side menu is taken from the hosting Main_activity at click time, so this cast
		// requires the fragment to be shown inside that activity.
		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main_activity p=(Main_activity)getActivity();
				resideMenu=p.getResideMenu();
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		
		_textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		_textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
		// The header text and image change only when a title_image resource id is passed in the
		// arguments.
		if(getArguments().containsKey("title_image")){
			_textView_notbar.setText("Ocio");
			ImageView _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
			_titleImage.setImageResource(getArguments().getInt("title_image"));
		}
		webView = (WebView) rootView.findViewById(R.id.webView1);
		webView.setWebChromeClient(new MyWebViewClient());
		
		// This is the same view as _textView_notbar, so once the task finishes the fetched title
		// replaces the "Ocio" header text.
		textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		progress = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		// This matches the 0 to 100 range that WebChromeClient reports in onProgressChanged.
		progress.setMax(100);
		// The fetch runs off the UI thread, and the WebView and header are filled only in
		// onPostExecute.
		new result().execute(null,null,null);
		
		return rootView;
	}
	
	

	
	public void setValue(int progress) {
        this.progress.setProgress(progress);
    }

	/**
	 * It extends WebChromeClient, so it receives load progress rather than navigation callbacks.
	 */
	private class MyWebViewClient extends WebChromeClient {
		
		@Override
        public void onProgressChanged(WebView view, int newProgress) {
		    setValue(newProgress);
		    System.out.println(newProgress);
		    // At 100 the page has finished loading, so the bar is removed from the layout; no
		    // shown code makes it visible again.
		    if(newProgress==100)
		    {
		    	progress.setVisibility(View.GONE);
		    }
		    super.onProgressChanged(view, newProgress);
        }
	}
	
	
	class result extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		
		}
		@Override
		protected String doInBackground(String... args) {
			jArray = new JSONParser_Array().getJSONFromUrl("http://app-server.example/apps/town/adminpannel/getOcio.php?cat=Fiestas");
			
	        for(int i=0;i<jArray.length();i++){
	            // JSONObject.getString throws when body_value or title is missing, so such an
	            // element is logged by the catch and skipped while the rest are still added.
	            try {
	                JSONObject c = jArray.getJSONObject(i);
	                String link = c.getString("body_value");
	                String title = c.getString("title");
	                
	                al.add(new data(link, title));
	            } catch (Exception e) { 
	                e.printStackTrace();
	            }
	        }
	        
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			String link = null;
			String title = null;
			// only the last entry ends up being shown
			 for(int i=0;i<al.size();i++)
	        {
	        	 link = al.get(i).link;
	        	 title = al.get(i).title;
	        	System.out.println(link);
	        }
			 textView_notbar.setText(title);

			 webView.getSettings().setJavaScriptEnabled(true);
			 // The stored HTML string itself becomes the page content; no URL is fetched here.
			 webView.loadDataWithBaseURL(null, link, "text/html", "UTF-8", null);
			 // This resets the bar before the Chrome client reports this load's progress.
			 progress.setProgress(0);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
				webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.setScrollbarFadingEnabled(false);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setSupportZoom(true);
				webView.setHorizontalScrollBarEnabled(true);
				webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				// This sets the initial zoom in percent from the current scale factor, so a scale
				// of 1.5 gives 150.
				webView.setInitialScale((int) (100 * webView.getScale()));
           
			
		
		}
	}
	
	
	/**
	 * Holds one feed entry, where link holds the page HTML taken from body_value, not a URL.
	 */
	class data
	{
		String link;
		String title;
		
		data(String link,String title)
		{
			this.link = link;
			this.title = title;
		
		}
		
	}

}
