/*
 * Fills each row of a list with one forecast entry, read from parallel lists by row position: a
 * date, a maximum and a minimum temperature string, and an integer weather code. getCount takes
 * the row count from urlList alone. getView inflates weather_content for every row, sets the three
 * texts in a semi-bold typeface and hands the code to setWeatherImage. setWeatherImage is static
 * and turns the code into a background icon through a switch.
 */
package com.altevel;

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
    LayoutInflater inflater;
    /**
     * All five lists are indexed by the same row position. Each must hold at least urlList.size()
     * entries, or getView throws IndexOutOfBoundsException on the trailing rows.
     */
    List<String> urlList, urlListtempmax,urlListtempmin,urlListDate;
    List<Integer> weatherList;
    ImageLoader imageLoader;

    /**
     * The constructor stores the caller's list references rather than copies, so a caller that
     * edits them must keep all five the same length.
     */
    public ListViewAdapter(FragmentActivity context, List<String> urlList, List<String> urlListDate, List<String> urlListtempmax,List<String> urlListtempmin, List<Integer> weatherList) {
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
        // Only urlList sets the row count. An empty urlList gives zero rows, so getView is never
        // called.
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
    public View getView(final int position, View view, ViewGroup parent) {
        // The inflater is fetched from the activity again on every call instead of being kept from
        // the constructor.
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call and the recycled view passed in is discarded, so
        // no text or icon from an earlier row carries over. attachToRoot is false because the list
        // adds the returned row to itself.
        view = inflater.inflate(R.layout.weather_content, parent, false);
        // Locate the TextViews in weather_content.xml
         final TextView textViewDate = (TextView) view.findViewById(R.id.tv_date);
        textViewDate.setText(urlListDate.get(position));
        // The same semi-bold typeface from Global_Class is applied to all three text views, one
        // lookup per view per row.
        textViewDate.setTypeface(Global_Class.getFontSemiBold(context));



        final TextView textViewmax = (TextView) view.findViewById(R.id.textView_maximum);
        textViewmax.setText(urlListtempmax.get(position));
        textViewmax.setTypeface(Global_Class.getFontSemiBold(context));


        final TextView textViewmin = (TextView) view.findViewById(R.id.textView_minimum);
        textViewmin.setText(urlListtempmin.get(position));
        textViewmin.setTypeface(Global_Class.getFontSemiBold(context));

        // Locate the ImageView in weather_content.xml
        final ImageView weatherImage = (ImageView) view.findViewById(R.id.imageview_weather);
        // The row's code and its urlList entry are logged at error level. This logging is
        // urlList's only use besides the row count.
        Log.e("weatherList.get(position) :: ", "" + String.valueOf(weatherList.get(position)));
        // The icon follows weatherList alone; for example, an entry of 296 at this position gives
        // the ra background.
        setWeatherImage(weatherList.get(position), weatherImage);
        Log.e("RESULTP.GET(MAINACTIVITY.FLAG)", "" + urlList.get(position));
        // Capture ListView item click
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        return view;
    }

    // Maps a weather condition code to its icon; unknown codes show the sunny icon.
    public static void setWeatherImage(int code, ImageView imgView) {
        // Codes that share an icon still each have their own case; for example, 263, 266, 284 and
        // 386 all end at R.mipmap.ra. The icon is set as a background rather than as the image
        // source.
        switch (code) {
            case 113:
                imgView.setBackgroundResource(R.mipmap.sunny);
                break;
            case 116:
                imgView.setBackgroundResource(R.mipmap.c_s);
                break;
            case 119:
                imgView.setBackgroundResource(R.mipmap.cloudy);
                break;
            case 143:
                imgView.setBackgroundResource(R.mipmap.dry);
                break;
            case 176:
                imgView.setBackgroundResource(R.mipmap.rain_sun);
                break;
            case 263:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 266:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 284:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 293:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 296:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 299:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 302:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 305:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 308:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 311:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 314:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 323:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            case 326:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            case 329:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            case 332:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            case 335:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            case 338:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            case 365:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 371:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            case 374:
                imgView.setBackgroundResource(R.mipmap.cloud_snow);
                break;
            case 377:
                imgView.setBackgroundResource(R.mipmap.cloud_snow);
                break;
            case 386:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 389:
                imgView.setBackgroundResource(R.mipmap.ra);
                break;
            case 392:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            case 395:
                imgView.setBackgroundResource(R.mipmap.sn);
                break;
            // This is the same resource as case 113, so an unlisted code looks identical to 113 on
            // screen.
            default:
                imgView.setBackgroundResource(R.mipmap.sunny);
                break;
        }
    }
}
