/*
 * Turns five parallel lists into weather rows, one per position: a date, a maximum and a minimum
 * text, and an icon picked from an integer code. urlList sets the row count, and its value is only
 * logged. getView inflates a new row on every call, fills its three text views with the semi-bold
 * font, and passes the code to the static setWeatherImage, which other classes can call on their
 * own views.
 */
package com.dravitro;

import EvbeTro.Global_Class;

import PelneLor.ImageLoader;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	// Declare Variables
	FragmentActivity context;
	/**
	 * All lists are read by the same position, so entry i of each list belongs to row i.
	 */
	List<String> urlList,urlListDate,urlListtempmax,urlListtempmin;
	List<Integer>  weatherList;
	LayoutInflater inflater;
	ImageLoader imageLoader;

	public ListViewAdapter(FragmentActivity context, List<String> urlList,
			List<String> urlListDate, List<String> urlListtempmax, List<String> urlListtempmin, List<Integer>  weatherList) {
		this.context = context;
		this.urlList = urlList;

		this.urlListDate = urlListDate;
		this.urlListtempmax = urlListtempmax;
		this.urlListtempmin = urlListtempmin;
		this.weatherList = weatherList;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {

		// getView reads index position from the four other lists, so each must hold at least
		// urlList.size() entries or an IndexOutOfBoundsException follows.
		return urlList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null for every position; the row data is reachable only through the lists.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declare Variables
		TextView textViewDate;
		TextView textViewmax;
		TextView textViewmin;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so each call builds a fresh row; parent is passed with
		// attachToRoot false so its layout params apply without adding the row yet.
		View itemView = inflater.inflate(R.layout.weather_content, parent, false);
		textViewDate = (TextView) itemView.findViewById(R.id.tv_date);
		textViewDate.setText(urlListDate.get(position));
		textViewDate.setTypeface(Global_Class
				.getFontSemiBold(context));
		textViewmax = (TextView) itemView.findViewById(R.id.textView_maximum);
		textViewmax.setText(urlListtempmax.get(position));
		textViewmax.setTypeface(Global_Class
				.getFontSemiBold(context));
		textViewmin = (TextView) itemView.findViewById(R.id.textView_minimum);
		textViewmin.setText(urlListtempmin.get(position));
		textViewmin.setTypeface(Global_Class
				.getFontSemiBold(context));
		ImageView weatherImage = (ImageView) itemView.findViewById(R.id.imageview_weather);
		Log.e("weatherList.get(position) :: ",""+String.valueOf(weatherList.get(position)));
		// The Integer is unboxed for setWeatherImage, so a null entry in weatherList throws a
		// NullPointerException.
		setWeatherImage(weatherList.get(position), weatherImage);
		Log.e("RESULTP.GET(MAINACTIVITY.FLAG)", "" + urlList.get(position));
		
		// Capture ListView item click
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		return itemView;
	}
	
	/**
	 * Sets the view background from a code; several codes share one resource, for example 263
	 * through 314 all give ra and 374 and 377 both give cloud_snow.
	 */
	public static void setWeatherImage(int code,ImageView imgView){
	    
	    switch (code) {
	        case 113:imgView.setBackgroundResource(R.mipmap.sunny);break;
	        case 116:imgView.setBackgroundResource(R.mipmap.c_s);break;
	        case 119:imgView.setBackgroundResource(R.mipmap.cloudy);break;
	        case 143:imgView.setBackgroundResource(R.mipmap.dry);break;
	        case 176:imgView.setBackgroundResource(R.mipmap.rain_sun);break;
	        case 263:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 266:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 284:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 293:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 296:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 299:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 302:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 305:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 308:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 311:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 314:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 323:imgView.setBackgroundResource(R.mipmap.sn);break;
	        case 326:imgView.setBackgroundResource(R.mipmap.sn);break;
	        case 329:imgView.setBackgroundResource(R.mipmap.sn);break;
	        case 332:imgView.setBackgroundResource(R.mipmap.sn);break;
	        case 335:imgView.setBackgroundResource(R.mipmap.sn);break;
	        case 338:imgView.setBackgroundResource(R.mipmap.sn);break;
	        case 365:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 371:imgView.setBackgroundResource(R.mipmap.sn);break;
	        case 374:imgView.setBackgroundResource(R.mipmap.cloud_snow);break;
	        case 377:imgView.setBackgroundResource(R.mipmap.cloud_snow);break;
	        case 386:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 389:imgView.setBackgroundResource(R.mipmap.ra);break;
	        case 392:imgView.setBackgroundResource(R.mipmap.sn);break;
	        case 395:imgView.setBackgroundResource(R.mipmap.sn);break;
	        // Any code not listed, such as 0, falls back to the sunny resource, so the view always
	        // gets a background.
	        default :imgView.setBackgroundResource(R.mipmap.sunny); break; 
	    }
	}

}
