package com.zalnevan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravitro.R;

/**
 * The "Videos" page of Multimedia_Tab (page 1 of PelneLor.ViewPagerAdapter). Its list is kept in
 * the static listView, which Multimedia_Tab fills when the page is selected.
 */
public class Video_View extends Fragment {

    public static ListView listView;

    public Video_View() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.video_list);
        return rootView;
    }
}
