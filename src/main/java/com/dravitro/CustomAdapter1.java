/*
 * Binds rows from seven parallel lists. Each row shows a title, a category, a detail text, a
 * remote image loaded with Picasso, a month abbreviation from the first date and the first word of
 * the second date. As in AvisosAdapter, a title-plus-date key is rebuilt for each row and compared
 * with the "key_name" entry of the "Calender" preferences. GCMIntentService writes that entry for
 * any push whose type is not "Avisos", and the matching row is highlighted.
 */
package com.dravitro;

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

/**
 * The lists are kept by reference from the constructor; since getCount uses aCategory, every other
 * list must be at least that long.
 */
public class CustomAdapter1 extends BaseAdapter{
    ArrayList<String> aTitle=new ArrayList<>();
    ArrayList<String> aCategory=new ArrayList<>();
    ArrayList<String> aCategoryDetail=new ArrayList<>();
    ArrayList<String>aFDate=new ArrayList<>();
    ArrayList<String>aLDate=new ArrayList<>();
    ArrayList<String>aImg=new ArrayList<>();
    /**
     * Overwritten on every bind with the current row's ll_main, then used for the highlight at the
     * end of getView.
     */
    LinearLayout linear;

    private static class ViewHolder {
        public final LinearLayout linear;

        public ViewHolder(LinearLayout linear) {
            this.linear = linear;
        }
    }
    private FragmentActivity activity;
    /**
     * Static and shared by all instances; each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;

    public CustomAdapter1(FragmentActivity context , ArrayList<String>title,ArrayList<String>category,ArrayList<String>category_detail,ArrayList<String> FDATE,ArrayList<String> LDATE,ArrayList<String> IMG) {

        activity = context;
        this.aTitle=title;
        this.aCategory=category;
        this.aCategoryDetail=category_detail;
        this. aFDate=FDATE;
        this.aLDate=LDATE;
        this.aImg=IMG;
        // On failure the trace is printed and the inflater keeps its earlier value, which is null
        // if no adapter has set it yet.
        try {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Reuses the holder saved in the view's tag when a row is recycled, so ll_main is looked
        // up only once per inflated row.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.calender_detail_activity, null);

            linear = (LinearLayout) vi.findViewById(R.id.ll_main);
            vi.setTag(new ViewHolder(linear));
        } else {
            ViewHolder viewHolder = (ViewHolder) vi.getTag();
            linear = viewHolder.linear;
        }

        final TextView textView = (TextView) vi.findViewById(R.id.tv_CalenderdateMonth);
        textView.setTypeface(Global_Class.getFont(activity));

        final TextView TV_DATE = (TextView) vi.findViewById(R.id.tv_date);
        TV_DATE.setTypeface(Global_Class.getFontBold(activity));

        final TextView date = (TextView) vi.findViewById(R.id.tv_Calenderyear);
        date.setTypeface(Global_Class.getFont(activity));

        final TextView category = (TextView) vi.findViewById(R.id.tv_CalendernewzCategory);
        category.setTypeface(Global_Class.getFont(activity));

        final TextView newz_detail = (TextView) vi.findViewById(R.id.tv_CalendernewzDetail);
        newz_detail.setTypeface(Global_Class.getFont(activity));

        final TextView title = (TextView) vi.findViewById(R.id.tv_Calendernewzheading);
        title.setTypeface(Global_Class.getFontSemiBold(activity));

        final ImageView  img=(ImageView)vi.findViewById(R.id.category_image);

            // Texts are set with no null check: a null entry shows as empty, while the literal
            // string "null" is shown as it is.
            date.setText(aLDate.get(position));
            category.setText(aCategory.get(position));
            newz_detail.setText(aCategoryDetail.get(position));
            title.setText(aTitle.get(position));
            // Each aImg entry is an image location string. Picasso shows nophoto until the load
            // finishes and scales the result to fit inside the view, and a new load into the same
            // recycled ImageView replaces the earlier request.
            Picasso.with(parent.getContext()).load(aImg.get(position)).fit().centerInside().placeholder(R.mipmap.nophoto).into(img);

        // Same date rule as the other list: year in part 0 and month in part 1 of the "-" split,
        // so "2016-11-02" gives month 11 and the label "NOV".
        String[] s = aFDate.get(position).split("-");
        int month=Integer.parseInt(s[1]);
        String[] final_last=aLDate.get(position).split(" ");
        TV_DATE.setText(final_last[0]);
        System.out.println("Week "+month);
        // A month outside 1 to 12 matches no case, and the label keeps its previous text.
        switch (month){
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
        // For title "Expo", final_last[0] "7" and aFDate "2016-11-02", the key is
        // "Expo(7/11/2016)", which must equal the stored push text character for character.
        String match=aTitle.get(position)+"("+final_last[0]+"/"+Integer.parseInt(s[1])+"/"+Integer.parseInt(s[0])+")";



        // This is the same file that NOTIFICATION_BUILDER writes to for every push type other than
        // "Avisos".
        SharedPreferences pref = parent.getContext().getSharedPreferences("Calender", Context.MODE_PRIVATE);
        // Until a key has been stored, the background is not set; after that, only matching rows
        // are highlighted and every other row is set to white.
        if (pref.contains("key_name")) {
            if (pref.getString("key_name", null).equals(match)) {
                linear.setBackgroundColor(Color.parseColor("#FF737F"));
            } else {
                linear.setBackgroundColor(Color.WHITE);
            }
        }


        return vi;
    }

    @Override
    public int getCount() {
        // The row count follows aCategory, unlike AvisosAdapter, which counts titles.
        return aCategory.size();
    }



}
