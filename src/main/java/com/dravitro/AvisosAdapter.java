/*
 * Fills a list view row by row from parallel string lists, all read at the same index. Each row
 * shows a title, a detail text, a month abbreviation taken from the first date and the first word
 * of the second date. getView also builds a title-plus-date key for the row and compares it with
 * the "key_name" entry of the "Avisos" preferences, which GCMIntentService writes when a push of
 * that type arrives; a row whose key matches gets the highlight background.
 */
package com.dravitro;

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

/**
 * The lists are kept by reference from the constructor, so changes the caller makes to them are
 * seen by later getView calls; every list must have at least getCount() entries.
 */
public class AvisosAdapter extends BaseAdapter {
    ArrayList<String> aTitle=new ArrayList<>();
    ArrayList<String> aCategory=new ArrayList<>();
    ArrayList<String> aCategoryDetail=new ArrayList<>();
    ArrayList<String>aFDate=new ArrayList<>();
    ArrayList<String>aLDate=new ArrayList<>();
    ArrayList<Bitmap>aImg=new ArrayList<>();
    FragmentActivity activity;

    /**
     * Static, so every adapter instance shares one inflater and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    /**
     * Overwritten by every getView with the root layout of the row being bound, so it only refers
     * to that row until the next bind.
     */
    LinearLayout linear;
    SharedPreferences.Editor editor;
    SharedPreferences pref;

    /**
     * Stored in the row view's tag so a recycled row gets its ll_main layout back without another
     * lookup.
     */
    private static class ViewHolder {
        public final LinearLayout linear;
        public ViewHolder(LinearLayout linear) {
            this.linear = linear;
        }
    }
    public AvisosAdapter(FragmentActivity context , ArrayList<String>title,ArrayList<String>category_detail,ArrayList<String> FDATE,ArrayList<String> LDATE) {

        activity = context;
        this.aTitle=title;
        this.aCategoryDetail=category_detail;
        this. aFDate=FDATE;
        this.aLDate=LDATE;

        // If getSystemService throws, the trace is printed and the shared inflater keeps its
        // earlier value, which is null if no adapter has set it yet.
        try {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View vi = convertView;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored; otherwise the holder saved at inflation is reused.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.avisos_details_activity, null);

            linear = (LinearLayout) vi.findViewById(R.id.ll_main);
            vi.setTag(new ViewHolder(linear));
        } else {
            ViewHolder viewHolder = (ViewHolder) vi.getTag();
            linear = viewHolder.linear;
        }

        final TextView textView = (TextView) vi.findViewById(R.id.tv_CalenderdateMonth);
        textView.setTypeface(Global_Class.getFont(activity));

        final TextView date = (TextView) vi.findViewById(R.id.tv_Calenderyear);
        date.setTypeface(Global_Class.getFont(activity));

        final TextView TV_DATE = (TextView) vi.findViewById(R.id.tv_date);
        TV_DATE.setTypeface(Global_Class.getFontBold(activity));

        final TextView newz_detail = (TextView) vi.findViewById(R.id.tv_CalendernewzDetail);
        newz_detail.setTypeface(Global_Class.getFont(activity));

        final TextView title = (TextView) vi.findViewById(R.id.tv_Calendernewzheading);
        title.setTypeface(Global_Class.getFontSemiBold(activity));


        date.setText(aLDate.get(position));
        // "null".equals runs first and is safe on a null entry; both the literal text "null" and a
        // real null fall to the empty detail.
        if(!"null".equals(aCategoryDetail.get(position)) && aCategoryDetail.get(position) !=null){

            newz_detail.setText(aCategoryDetail.get(position));

        } else {
            // A recycled row must not keep the detail of the notice it showed before.
            newz_detail.setText("");
        }


        // aFDate entries split on "-" with the year in part 0 and the month in part 1;
        // "2016-03-05" gives s[1] = "03" and month 3. An entry without "-" or with a non-numeric
        // month throws here.
        String[] s = aFDate.get(position).split("-");
        int month = Integer.parseInt(s[1]);
        // Only the text before the first space of the aLDate entry goes to tv_date.
        String[] final_last = aLDate.get(position).split(" ");
        TV_DATE.setText(final_last[0]);
        System.out.println("Week " + month);
        // A month outside 1 to 12 matches no case, and the label keeps whatever text it already
        // had.
        switch (month) {
            case 1:
                textView.setText("ENE");
                break;
            case 2:
                textView.setText("FEB");
                break;
            case 3:
                textView.setText("MAR");
                break;
            case 4:
                textView.setText("ABR");
                break;
            case 5:
                textView.setText("MAY");
                break;
            case 6:
                textView.setText("JUN");
                break;
            case 7:
                textView.setText("JUL");
                break;
            case 8:
                textView.setText("AGO");
                break;
            case 9:
                textView.setText("SEP");
                break;
            case 10:
                textView.setText("OCT");
                break;
            case 11:
                textView.setText("NOV");
                break;
            case 12:
                textView.setText("DIC");
                break;
        }


        // With title "Meeting", final_last[0] "12" and aFDate "2016-03-05", the key is
        // "Meeting(12/3/2016)"; parseInt drops the leading zero of "03".
        String match = aTitle.get(position) + "(" + final_last[0] + "/" + Integer.parseInt(s[1]) + "/" + Integer.parseInt(s[0]) + ")";

        // Reads the file that NOTIFICATION_BUILDER fills with the text after the colon of a push
        // whose type is "Avisos".
        SharedPreferences pref = parent.getContext().getSharedPreferences("Avisos", Context.MODE_PRIVATE);
        editor = pref.edit();
        // While no key is stored, the background is not set at all; once one is, matching rows get
        // the highlight and every other row is set to white.
        if (pref.contains("key_name")) {
            if (pref.getString("key_name", null).equals(match)) {
                linear.setBackgroundColor(Color.parseColor("#FF737F"));
            } else {
                linear.setBackgroundColor(Color.WHITE);
            }
        }

        title.setText(aTitle.get(position));

        return vi;

    }

    @Override
    public int getCount() {
        // The row count follows aTitle; the other lists are indexed by the same position.
        return aTitle.size();
    }
}
