/*
 * Fills a ListView with forecast rows taken from five parallel lists that the caller passes in and
 * that are stored without copying. getCount takes the row count from urlList alone. getView reads
 * the same position from each list to fill a freshly inflated weather_content row with a date
 * text, a maximum text, a minimum text and a weather icon. The icon comes from the static
 * setWeatherImage, which turns an integer code into a mipmap background.
 */
package com.fenvira;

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

    /**
     * Activity used both for the inflater system service and for the font lookups in getView.
     */
    FragmentActivity context;

    /**
     * These lists share one index: entry i of each describes row i. Since they are the caller's
     * own objects, later changes the caller makes are what getView reads.
     */
    List<String> urlListDate;
    List<String> urlListtempmax;
    List<String> urlListtempmin;
    List<String> urlList;
    List<Integer> weatherList;

    LayoutInflater inflater;

    ImageLoader imageLoader;

    public ListViewAdapter(FragmentActivity context, List<String> urlList, List<String> urlListDate, List<String> urlListtempmax, List<String> urlListtempmin, List<Integer> weatherList) {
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
        // Only urlList sets the row count; the other lists are never checked against it. If the
        // date, temperature or weather list is shorter, List.get throws IndexOutOfBoundsException
        // only when a row at a missing position is drawn.
        return urlList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {

        // Inflates a new row on every call and never reuses the recycled itemView passed in, so no
        // text or icon from an earlier position can carry over, at the cost of one inflate per
        // visible row. Passing parent with attachToRoot false gives the row layout params sized
        // for the list without adding it to the list here.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.weather_content, parent, false);

        TextView textViewDate = (TextView) itemView.findViewById(R.id.tv_date);
        textViewDate.setText(urlListDate.get(position));
        // The same semibold typeface from Global_Class is applied to all three text views.
        textViewDate.setTypeface(Global_Class.getFontSemiBold(context));

        TextView textViewmax = (TextView) itemView.findViewById(R.id.textView_maximum);
        textViewmax.setText(urlListtempmax.get(position));
        textViewmax.setTypeface(Global_Class.getFontSemiBold(context));

        TextView textViewmin = (TextView) itemView.findViewById(R.id.textView_minimum);
        textViewmin.setText(urlListtempmin.get(position));
        textViewmin.setTypeface(Global_Class.getFontSemiBold(context));

        ImageView weatherImage = (ImageView) itemView.findViewById(R.id.imageview_weather);

        Log.e("weatherList.get(position) :: ", "" + String.valueOf(weatherList.get(position)));

        // weatherList holds Integer objects that are unboxed for the int parameter, so a null
        // entry throws NullPointerException here.
        setWeatherImage(weatherList.get(position), weatherImage);

        Log.e("RESULTP.GET(MAINACTIVITY.FLAG)", "" + urlList.get(position));

        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        return itemView;
    }

    /**
     * Picks an icon by exact code match, several codes sharing one drawable: for example 296 gives
     * ra, 338 gives sn and 374 gives cloud_snow. The choice is set as the view's background, not
     * its image source, so any src from the layout would still draw on top of it.
     */
    public static void setWeatherImage(int weatherCode, ImageView weatherImage) {

        switch (weatherCode) {
            case 113: {
                weatherImage.setBackgroundResource(R.mipmap.sunny);
                break;
            }
            case 116: {
                weatherImage.setBackgroundResource(R.mipmap.c_s);
                break;
            }
            case 119: {
                weatherImage.setBackgroundResource(R.mipmap.cloudy);
                break;
            }
            case 143: {
                weatherImage.setBackgroundResource(R.mipmap.dry);
                break;
            }
            case 176: {
                weatherImage.setBackgroundResource(R.mipmap.rain_sun);
                break;
            }
            case 263: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 266: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 284: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 293: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 296: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 299: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 302: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 305: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 308: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 311: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 314: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            // Codes 323 to 338, 371, 392 and 395 all select the sn drawable, while the ra group is
            // spread over 263 to 314, 365, 386 and 389.
            case 323: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }
            case 326: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }
            case 329: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }
            case 332: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }
            case 335: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }
            case 338: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }
            case 365: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 371: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }
            case 374: {
                weatherImage.setBackgroundResource(R.mipmap.cloud_snow);
                break;
            }
            case 377: {
                weatherImage.setBackgroundResource(R.mipmap.cloud_snow);
                break;
            }
            case 386: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 389: {
                weatherImage.setBackgroundResource(R.mipmap.ra);
                break;
            }
            case 392: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }
            case 395: {
                weatherImage.setBackgroundResource(R.mipmap.sn);
                break;
            }

            // Any code not listed above, such as 0 or 500, falls back to the sunny drawable, the
            // same one used for 113, so the image view is always given a background.
            default: {
                weatherImage.setBackgroundResource(R.mipmap.sunny);
                break;
            }

        }
    }
}
