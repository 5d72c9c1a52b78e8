/*
 * Shows one category name per row from the first list given at construction, reusing any row view
 * the list passes back and setting the row's font and text on every bind. The second list is
 * stored alongside it, but only the first one supplies row text and the row count.
 */
package com.dravitro;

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
    ArrayList<String> aMapCategory=new ArrayList<>();
    ArrayList<String> aMapCategoryLink=new ArrayList<>();
    /**
     * Static, so all instances share it and each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;

    public CategoryCustomAdapter(Activity context , ArrayList<String> MapCategory,ArrayList<String>MapCategoryLink) {

        this.activity = context;
        this.aMapCategory=MapCategory;
        this.aMapCategoryLink= MapCategoryLink;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // A new row is inflated only when none is offered for reuse; a reused row simply has its
        // font and text set again below.
        if (convertView == null){
            vi = inflater.inflate(R.layout.category_list_custom, null);
        }
        final TextView textViewCategory = (TextView) vi.findViewById(R.id.tv_map_categoryList);

        // The font is looked up again from the parent's context on every bind.
        textViewCategory.setTypeface(Global_Class.getFontSemiBold(parent.getContext()));

        textViewCategory.setText(aMapCategory.get(position));

        return vi;
    }

    @Override
    public int getCount() {
        return aMapCategory.size();
    }
}
