/*
 * Feeds a list of notices from parallel string lists given to the constructor, with one row per
 * entry of the title list. getView inflates or reuses a row, sets fonts, fills in the title,
 * detail and dates, and turns the month field of the first date into a three-letter Spanish label.
 * It also builds a title-and-date key and compares it with the string stored under key_name in the
 * Avisos preferences to choose the row's background. Each list is read at the same position, so
 * each must be at least as long as the title list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AvisosAdapter extends BaseAdapter {
    FragmentActivity activity;
    ArrayList<String> aTitle = new ArrayList<String>();
    ArrayList<String> aCategory = new ArrayList<String>();
    ArrayList<String> aCategoryDetail = new ArrayList<String>();
    ArrayList<String> aFDate = new ArrayList<String>();
    ArrayList<String> aLDate = new ArrayList<String>();
    ArrayList<Bitmap> aImg = new ArrayList<Bitmap>();
    LinearLayout linear;

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Static, so all instances share one inflater and each constructor call replaces it; getView
     * relies on it having been set.
     */
    private static LayoutInflater inflater = null;


    /**
     * Keeps references to the caller's lists, so later changes to them appear once the list is
     * redrawn. The category and image lists keep their empty defaults here.
     */
    public AvisosAdapter(FragmentActivity a, ArrayList<String> title, ArrayList<String> categoryDetail, ArrayList<String> fdate, ArrayList<String> lDate) {
        activity = a;


        aTitle = title;
        aCategoryDetail = categoryDetail;
        aFDate = fdate;
        aLDate = lDate;

        try {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public int getCount() {

        // The row count comes from the title list alone.
        return aTitle.size();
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
            vi = inflater.inflate(R.layout.avisos_details_activity, null);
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

        TextView year = (TextView) vi.findViewById(R.id.tv_Calenderyear);
        year.setTypeface(Global_Class.getFont(activity));

        TextView TV_DATE = (TextView) vi.findViewById(R.id.tv_date);
        TV_DATE.setTypeface(Global_Class.getFontBold(activity));

        TextView newz_detail = (TextView) vi
                .findViewById(R.id.tv_CalendernewzDetail);
        newz_detail.setTypeface(Global_Class.getFont(activity));

        TextView tv_newzTitle = (TextView) vi.findViewById(R.id.tv_Calendernewzheading);
        tv_newzTitle.setTypeface(Global_Class.getFontSemiBold(activity));

        // The year field shows the whole aLDate string, while the day field below shows only its
        // first space-separated token.
        year.setText(aLDate.get(position));


        if (!"null".equals(aCategoryDetail.get(position))) {
            newz_detail.setText(aCategoryDetail.get(position));
        } else if (aCategoryDetail.get(position) == null) {

        } else {
            // The placeholder text "null" is no detail: the row shows none.
            newz_detail.setText("");

        }


        // aFDate is read as year-month-day. For example, "2016-03-15" splits into
        // ["2016","03","15"] and monthNumber becomes 3. A value without '-' or with a non-numeric
        // month throws here.
        String[] s = aFDate.get(position).split("-");

        int monthNumber = Integer.parseInt(s[1]);

        // Example: for an aLDate of "15 marzo", final_last[0] is "15".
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

        // Example: title "Fiesta", aFDate "2016-03-15" and aLDate "15 marzo" give
        // "Fiesta(15/3/2016)". parseInt drops the leading zero of the month, so a stored key must
        // use this same form to match.
        String match_set = aTitle.get(position) + "(" + final_last[0] + "/" + Integer.parseInt(s[1]) + "/" + Integer.parseInt(s[0]) + ")";

        SharedPreferences pref = parent.getContext().getSharedPreferences("Avisos", Context.MODE_PRIVATE);
        editor = pref.edit();

        // The background is set only when a key_name entry exists: the matching row gets the
        // highlight colour and every other row turns white. Without the entry the background is
        // left as it was.
        if (pref.contains("key_name")) {
            if (pref.getString("key_name", null).equals(match_set)) {

                linear.setBackgroundColor(Color.parseColor("#FF737F"));

            } else {

                linear.setBackgroundColor(Color.WHITE);

            }
        }

        tv_newzTitle.setText(aTitle.get(position));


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
