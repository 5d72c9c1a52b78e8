/*
 * Renders calendar entries as list rows from parallel lists of title, category, category detail, a
 * hyphen-separated first date, a space-separated last date and an image URL. getView recycles rows
 * through a ViewHolder, sets typefaces from Global_Class, fills the texts and has Picasso load the
 * image. It then labels the month of the first date and compares a title-plus-date key with the
 * "key_name" string in the "Calender" preferences to tint the selected row. getCount follows
 * aCategory, so every other list must be at least that long.
 */
package com.fenvira;

import EvbeTro.Global_Class;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CustomAdapter1 extends BaseAdapter {
    ArrayList<String> aTitle = new ArrayList<>();
    ArrayList<String> aCategory = new ArrayList<>();
    ArrayList<String> aCategoryDetail = new ArrayList<>();
    ArrayList<String> aFDate = new ArrayList<>();
    ArrayList<String> aLDate = new ArrayList<>();
    ArrayList<String> aImg = new ArrayList<>();
    private FragmentActivity activity;
    /**
     * Static, so all instances share one inflater and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    LinearLayout linear;

    /**
     * Stores the caller's lists by reference; their contents are read again on each getView call.
     */
    public CustomAdapter1(FragmentActivity a, ArrayList<String> t, ArrayList<String> c, ArrayList<String> c_d, ArrayList<String> f_d, ArrayList<String> l_d, ArrayList<String> i) {
        activity = a;
        aTitle = t;
        aCategory = c;
        aCategoryDetail = c_d;
        aFDate = f_d;
        aLDate = l_d;
        aImg = i;

        try {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Row count comes from aCategory, not from aTitle as in AvisosAdapter.
        return aCategory.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // The first inflation stores ll_main in a ViewHolder tag; recycled rows take it from the
        // tag, and the shared linear field is reassigned on every call before the tint step uses
        // it.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.calender_detail_activity, null);
            linear = (LinearLayout) vi.findViewById(R.id.ll_main);
            vi.setTag(new ViewHolder(linear));

        } else {
            ViewHolder viewHolder = (ViewHolder) vi.getTag();
            linear = viewHolder.linear;
        }

        TextView textDate = (TextView) vi.findViewById(R.id.tv_CalenderdateMonth);
        textDate.setTypeface(Global_Class.getFont(activity));

        TextView TV_DATE = (TextView) vi.findViewById(R.id.tv_date);
        TV_DATE.setTypeface(Global_Class.getFontBold(activity));

        TextView DET_Date = (TextView) vi.findViewById(R.id.tv_Calenderyear);
        DET_Date.setTypeface(Global_Class.getFont(activity));

        TextView DET_Category = (TextView) vi.findViewById(R.id.tv_CalendernewzCategory);
        DET_Category.setTypeface(Global_Class.getFont(activity));

        TextView DET_details = (TextView) vi.findViewById(R.id.tv_CalendernewzDetail);
        DET_details.setTypeface(Global_Class.getFont(activity));

        TextView DET_Heading = (TextView) vi.findViewById(R.id.tv_Calendernewzheading);
        DET_Heading.setTypeface(Global_Class.getFontSemiBold(activity));

        ImageView DET_Image = (ImageView) vi.findViewById(R.id.category_image);


        DET_Date.setText(aLDate.get(position));
        DET_Category.setText(aCategory.get(position));
        DET_details.setText(aCategoryDetail.get(position));
        DET_Heading.setText(aTitle.get(position));
        // Picasso scales the image to fit inside the ImageView and shows the nophoto mipmap while
        // loading.
        Picasso.with(parent.getContext()).load(aImg.get(position)).fit().centerInside()
                .placeholder(R.mipmap.nophoto).into(DET_Image);
        // Year is s[0] and month s[1]: "2016-07-04" gives month 7 and label "JUL"; a date with no
        // hyphen throws at s[1].
        String[] s = aFDate.get(position).split("-");
        int month = Integer.parseInt(s[1]);
        String[] final_last = aLDate.get(position).split(" ");
        TV_DATE.setText(final_last[0]);

        System.out.println("Week " + month);
        // Maps months 1 to 12 to labels; any other number leaves textDate unchanged.
        switch (month) {
            case 1:
                textDate.setText("ENE");
                break;
            case 2:
                textDate.setText("FEB");
                break;
            case 3:
                textDate.setText("MAR");
                break;
            case 4:
                textDate.setText("ABR");
                break;
            case 5:
                textDate.setText("MAY");
                break;
            case 6:
                textDate.setText("JUN");
                break;
            case 7:
                textDate.setText("JUL");
                break;
            case 8:
                textDate.setText("AGO");
                break;
            case 9:
                textDate.setText("SEP");
                break;

            case 10:
                textDate.setText("OCT");
                break;
            case 11:
                textDate.setText("NOV");
                break;
            case 12:
                textDate.setText("DIC");
                break;
        }
// For Lines Background Color Change after calender tap ///////////////////////////////////////////////
        String match = aTitle.get(position) + "(" + final_last[0] + "/" + Integer.parseInt(s[1]) + "/" + Integer.parseInt(s[0]) + ")";
        // With title "Taller", day "04" and first date "2016-07-04", the key is
        // "Taller(04/7/2016)", because the day text is kept as is while month and year are parsed.
        // An exact match with the stored "key_name" paints the row red, a different stored value
        // paints it white, and no stored key leaves the color unchanged.
        SharedPreferences pref = parent.getContext().getSharedPreferences("Calender", Context.MODE_PRIVATE);
        if (pref.contains("key_name")) {
            if (pref.getString("key_name", null).equals(match)) {
                linear.setBackgroundColor(Color.parseColor("#FF737F"));
            } else {
                linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
        return vi;
    }

    private static class ViewHolder {
        public final LinearLayout linear;

        public ViewHolder(LinearLayout linear) {

            this.linear = linear;
        }


    }
}
