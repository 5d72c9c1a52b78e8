/*
 * Lists category names, one semi-bold TextView per row, from the list passed in; getCount and
 * getView read only aMapCategory, and getItem and getItemId return the position.
 */
package com.fenvira;

import EvbeTro.Global_Class;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryCustomAdapter extends BaseAdapter {
    ArrayList<String> aMapCategory = new ArrayList<>();
    ArrayList<String> aMapCategoryLink = new ArrayList<>();
    private Activity activity;
    /**
     * Static and replaced by each constructor call, so all instances share the last inflater.
     */
    private static LayoutInflater inflater = null;

    public CategoryCustomAdapter(Activity a, ArrayList<String> c, ArrayList<String> cL) {
        activity = a;

        aMapCategory = c;
        aMapCategoryLink = cL;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return aMapCategory.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Rows are inflated only when no recycled view is offered; either way the heading's
        // typeface and text are set again, so a reused row shows the current category.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.category_list_custom, null);
        }

        TextView DET_Heading = (TextView) vi.findViewById(R.id.tv_map_categoryList);
        DET_Heading.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));
        DET_Heading.setText(aMapCategory.get(position));

        return vi;
    }
}
