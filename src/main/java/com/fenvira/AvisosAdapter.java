/*
 * Renders each notice as a list row from parallel string lists indexed by position: title,
 * category detail, a hyphen-separated first date and a space-separated last date. getView inflates
 * or recycles a row, applies typefaces from Global_Class and fills the texts. It turns the month
 * of the first date into a three-letter label and builds a title-plus-date key, which it compares
 * with the "key_name" string in the "Avisos" preferences to tint the matching row. The lists are
 * held by reference and getCount follows aTitle only, so the other lists must be at least that
 * long.
 */
package com.fenvira;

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
    ArrayList<String> aTitle = new ArrayList<>();
    ArrayList<String> aCategory = new ArrayList<>();
    ArrayList<String> aCategoryDetail = new ArrayList<>();
    ArrayList<String> aFDate = new ArrayList<>();
    ArrayList<String> aLDate = new ArrayList<>();
    ArrayList<Bitmap> aImg = new ArrayList<>();
    /**
     * Static, so every instance shares one inflater and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    FragmentActivity activity;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    LinearLayout linear ;

    public AvisosAdapter(FragmentActivity a, ArrayList<String> t, ArrayList<String> c_d, ArrayList<String> f_d, ArrayList<String> l_d) {
        activity = a;
        aTitle = t;
        aCategoryDetail = c_d;
        aFDate = f_d;
        aLDate = l_d;
        try {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the notice; callers read the lists directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return aTitle.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A new row caches its ll_main layout in a ViewHolder tag, so a recycled row finds the
        // same layout without another lookup; both branches set the linear field to the row being
        // bound before the tint step uses it.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.avisos_details_activity, null);
            linear = (LinearLayout)vi.findViewById(R.id.ll_main);
            vi.setTag(new ViewHolder(linear));

        } else {
            ViewHolder viewHolder = (ViewHolder) vi.getTag();
            linear = viewHolder.linear;
        }
        TextView textDate = (TextView) vi.findViewById(R.id.tv_CalenderdateMonth);
        textDate.setTypeface(Global_Class.getFont(activity));

        TextView DET_Date = (TextView) vi.findViewById(R.id.tv_Calenderyear);
        DET_Date.setTypeface(Global_Class.getFont(activity));
        TextView TV_DATE = (TextView) vi.findViewById(R.id.tv_date);
        TV_DATE.setTypeface(Global_Class.getFontBold(activity));


        TextView DET_details = (TextView) vi.findViewById(R.id.tv_CalendernewzDetail);
        DET_details.setTypeface(Global_Class.getFont(activity));

        TextView DET_Heading = (TextView) vi.findViewById(R.id.tv_Calendernewzheading);
        DET_Heading.setTypeface(Global_Class.getFontSemiBold(activity));

        DET_Date.setText(aLDate.get(position));
        // Clears the detail for both a null entry and the literal text "null" coming from the data,
        // so a recycled row does not keep another item's detail.
        if (!"null".equals(aCategoryDetail.get(position)) && aCategoryDetail.get(position) != null) {
            DET_details.setText(aCategoryDetail.get(position));
        } else {
            DET_details.setText("");
        }

        // The first date is split on hyphens with the year at index 0 and the month at index 1,
        // e.g. "2016-03-15" gives month 3; a value without a hyphen throws at s[1].
        String[] s = aFDate.get(position).split("-");


        int month = Integer.parseInt(s[1]);

        // Only the text before the first space of the last date is shown as the day, e.g. "15
        // marzo" shows "15".
        String[] final_last = aLDate.get(position).split(" ");

        TV_DATE.setText(final_last[0]);
        System.out.println("Week " + month);
        // Maps months 1 to 12 to labels; any other number leaves textDate as it was.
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
        String match = aTitle.get(position)+"("+final_last[0]+"/"+Integer.parseInt(s[1])+"/"+Integer.parseInt(s[0])+")";
        // The key is title(day/month/year) with month and year parsed, so their leading zeros
        // drop: title "Junta", day "15" and "2016-03-15" give "Junta(15/3/2016)". Only that exact
        // string in "key_name" turns the row red, any other stored value turns it white, and with
        // no stored key the background is not touched.
        SharedPreferences pref = parent.getContext().getSharedPreferences("Avisos", Context.MODE_PRIVATE);
        editor = pref.edit();
        if (pref.contains("key_name")) {
            if (pref.getString("key_name", null).equals(match)) {
                linear.setBackgroundColor(Color.parseColor("#FF737F"));
            } else {
                linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        DET_Heading.setText(aTitle.get(position));
        return vi;
    }

    private static class ViewHolder {
        public final LinearLayout linear ;

        public ViewHolder(LinearLayout linear) {

            this.linear = linear;
        }


    }

}
