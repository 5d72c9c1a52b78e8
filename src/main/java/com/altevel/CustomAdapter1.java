/*
 * Feeds a list of calendar entries from parallel lists of titles, categories, details, two date
 * strings and bitmaps, with one row per category entry. getView inflates or reuses a row and fills
 * every field. It turns the month of the first date into a three-letter Spanish label and builds a
 * title-and-date key. That key is compared with key_name in the Calender preferences to highlight
 * the matching row. Each list is read at the same position, so each must be at least as long as
 * the category list.
 */
package com.altevel;

import EvbeTro.Global_Class;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter1 extends BaseAdapter {
    private FragmentActivity activity;
    ArrayList<String> aTitle = new ArrayList<String>();
    ArrayList<String> aCategory = new ArrayList<String>();
    ArrayList<String> aCategoryDetail = new ArrayList<String>();
    ArrayList<String> aFDate = new ArrayList<String>();
    ArrayList<String> aLDate = new ArrayList<String>();
    ArrayList<Bitmap> aImg = new ArrayList<Bitmap>();
    LinearLayout linear;

    /**
     * Static, so all instances share one inflater and each constructor call replaces it; getView
     * relies on it having been set.
     */
    private static LayoutInflater inflater = null;


    /**
     * Keeps references to the caller's lists; the bitmap list must line up with the text lists
     * position by position.
     */
    public CustomAdapter1(FragmentActivity a, ArrayList<String> title, ArrayList<String> category, ArrayList<String> categoryDetail, ArrayList<String> fdate, ArrayList<String> lDate, ArrayList<Bitmap> img) {
        activity = a;


        aTitle = title;
        aCategory = category;
        aCategoryDetail = categoryDetail;
        aFDate = fdate;
        aLDate = lDate;
        aImg = img;
        try {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public int getCount() {

        // The count comes from the category list, so the title, detail, date and image lists need
        // at least as many entries.
        return aCategory.size();
    }

    @Override
    public Object getItem(int arg0) {

        // Returns the position itself, not the row's data; getItemId does the same.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View vi = convertView;

        // A new row stores its ll_main layout in a ViewHolder tag and a recycled row reads it
        // back, so linear points at the layout of the row being filled.
        if (convertView == null) {
            // inflate the layout
            vi = inflater.inflate(R.layout.calender_detail_activity, null);
            linear = (LinearLayout) vi.findViewById(R.id.ll_main);
            // use this to cache your views
            vi.setTag(new ViewHolder(linear));
        }

        else {
            // recycle the already inflated view
            ViewHolder viewHolder = (ViewHolder) vi.getTag();
            linear = viewHolder.linear;
        }

        TextView month = (TextView) vi.findViewById(R.id.tv_CalenderdateMonth);
        month.setTypeface(Global_Class.getFont(activity));

        TextView TV_DATE = (TextView) vi.findViewById(R.id.tv_date);
        TV_DATE.setTypeface(Global_Class.getFontBold(activity));

        TextView year = (TextView) vi.findViewById(R.id.tv_Calenderyear);
        year.setTypeface(Global_Class.getFont(activity));

        TextView category = (TextView) vi.findViewById(R.id.tv_CalendernewzCategory);
        category.setTypeface(Global_Class.getFont(activity));

        TextView newz_detail = (TextView) vi
                .findViewById(R.id.tv_CalendernewzDetail);
        newz_detail.setTypeface(Global_Class.getFont(activity));

        TextView tv_newzTitle = (TextView) vi.findViewById(R.id.tv_Calendernewzheading);
        tv_newzTitle.setTypeface(Global_Class.getFontSemiBold(activity));

        ImageView img = (ImageView) vi.findViewById(R.id.category_image);

        // The year field shows the whole aLDate string; the day field below shows only its first
        // space-separated token.
        year.setText(aLDate.get(position));
        category.setText(aCategory.get(position));
        newz_detail.setText(aCategoryDetail.get(position));
        tv_newzTitle.setText(aTitle.get(position));

        // Each row shows the bitmap at its own position in aImg.
        img.setImageBitmap(aImg.get(position));
        // aFDate is read as year-month-day. For example, "2016-03-15" gives s = ["2016","03","15"]
        // and monthNumber = 3, which shows "MAR". Input without '-' or with a non-numeric month
        // throws.
        String[] s = aFDate.get(position).split("-");

        int monthNumber = Integer.parseInt(s[1]);

        // Example: for an aLDate of "15 marzo", final_last[0] is "15" and that is what the day
        // field shows.
        String[] final_last = aLDate.get(position).split(" ");
        TV_DATE.setText(final_last[0]);

        System.out.println("Week " + monthNumber);

        // A month outside 1 to 12 matches no case and leaves the month text unchanged.
        switch (monthNumber) {
            case 1:
                month.setText("ENE");
                break;
            case 2:
                month.setText("FEB");
                break;
            case 3:
                month.setText("MAR");
                break;
            case 4:
                month.setText("ABR");
                break;
            case 5:
                month.setText("MAY");
                break;
            case 6:
                month.setText("JUN");
                break;
            case 7:
                month.setText("JUL");
                break;
            case 8:
                month.setText("AGO");
                break;
            case 9:
                month.setText("SEP");
                break;
            case 10:
                month.setText("OCT");
                break;
            case 11:
                month.setText("NOV");
                break;
            case 12:
                month.setText("DIC");
                break;
        }

        // Example: title "Feria", aFDate "2016-03-15" and aLDate "15 marzo" give
        // "Feria(15/3/2016)". The month and year pass through parseInt, so any leading zeros are
        // dropped.
        String match_set = aTitle.get(position) + "(" + final_last[0] + "/" + Integer.parseInt(s[1]) + "/" + Integer.parseInt(s[0]) + ")";

        SharedPreferences pref = parent.getContext().getSharedPreferences("Calender", Context.MODE_PRIVATE);
        // The background changes only when a key_name entry exists: the matching row gets the
        // highlight colour and every other row turns white.
        if (pref.contains("key_name")) {
            if (pref.getString("key_name", null).equals(match_set)) {

                linear.setBackgroundColor(Color.parseColor("#FF737F"));

            } else {

                linear.setBackgroundColor(Color.WHITE);

            }
        }

        return vi;
    }

    /**
     * Holds the row's main layout so that a recycled view can find it through its tag.
     */
    private static class ViewHolder {
        public final LinearLayout linear;

        public ViewHolder(LinearLayout linear) {
            this.linear = linear;
        }

    }
}
