/*
 * Shows one text row per entry of the category list in the semibold font. The link list is kept
 * alongside it, but getView reads only the category names, and the row count comes from the
 * category list.
 */
package com.altevel;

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
    private Activity activity;
    private static LayoutInflater inflater = null;

    ArrayList<String> aMapCategory = new ArrayList<String>();
    ArrayList<String> aMapCategoryLink = new ArrayList<String>();

    /**
     * Stores the caller's lists by reference and sets the static inflater shared by every
     * instance.
     */
    public CategoryCustomAdapter(Activity a, ArrayList<String> category, ArrayList<String> link) {

        activity = a;
        aMapCategory = category;
        aMapCategoryLink = link;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return aMapCategory.size();
    }

    @Override
    public Object getItem(int arg0) {

        return arg0;
    }

    @Override
    public long getItemId(int arg0) {

        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused as it is; only its font and text are set again below.
        if (convertView == null)
            vi = inflater.inflate(R.layout.category_list_custom, null);

        TextView tv_category = (TextView) vi.findViewById(R.id.tv_map_categoryList);
        tv_category.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));

        tv_category.setText(aMapCategory.get(position));

        return vi;

    }
}
