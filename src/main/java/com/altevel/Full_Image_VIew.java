/*
 * Shows a swipeable pager of images from the URL list passed in the fragment arguments, opening at
 * the given position. The host activity must be Main_activity. Left swipe on its side menu is
 * turned off while this view exists, and the menu button can still open the menu. A page listener
 * records the current page in index and shows a toast on the first and last pages.
 */
package com.altevel;

import EvbeTro.Global_Class;

import PelneLor.FullScreenImageAdapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.reside_menue.ResideMenu;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class Full_Image_VIew extends Fragment {

    private ViewPager viewPager;
    private FullScreenImageAdapter adapter;

    int index = 0;
    ArrayList<String> arrayList = new ArrayList<>();

    Bitmap bitmap;
    private TextView _textView_notbar;
    private ImageView _titleImage;
    private ProgressBar _progressBar;

    private ResideMenu resideMenu;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_screen_view, container, false);


        viewPager = (ViewPager) rootView.findViewById(R.id.viewer);
        // The arguments must carry imageArrayListUrl and position; getArguments() must not be null
        // here.
        arrayList = getArguments().getStringArrayList("imageArrayListUrl");


        // The cast fails if the fragment is hosted by any other activity.
        final Main_activity parentActivity = (Main_activity) getActivity();
        resideMenu = parentActivity.getResideMenu();
        // The left swipe direction is disabled while this view exists. onDestroyView re-enables
        // the same direction, so both calls must use the same value.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
// UI initialization

        _textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontBold(getActivity()));
        _textView_notbar.setText("Multimedia");

        _titleImage = (ImageView) rootView.findViewById(R.id.sub_header_image);
        _titleImage.setImageResource(R.mipmap.multimedia_header);


        // The pager is built from the URL list, and the last-page check below uses the size of
        // that same list.
        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(
                getActivity(), arrayList);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
        viewPager.setAdapter(pagerAdapter);

        // displaying selected image first
        index = getArguments().getInt("position");
        // Opens at the requested page, and index is set to it so it matches the shown page before
        // any swipe.
        viewPager.setCurrentItem(getArguments().getInt("position"));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                index = page;
                System.gc();

                // Example: with five URLs, selecting page 4 shows the last-page toast. With a
                // single URL only page 0 exists, so only the first-page toast appears.
                if (page == 0) {
                    toast("This is the first one");

                } else if (page == arrayList.size() - 1) {
                    toast("This is the last one");
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        return rootView;
    }

    public void toast(String pageText) {
        Toast.makeText(getActivity(), "" + pageText,
                Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resideMenu.setSwipeDirectionEnable(ResideMenu.DIRECTION_LEFT);
    }
}
