/*
 * Pages through images given as a list of location strings in the fragment's arguments, opening on
 * the argument "position" and tracking the selected page in index. While its view exists, the
 * host's side menu cannot be opened with a left swipe, only with the header's menu button.
 * Selecting the first or last page shows a toast.
 */
package com.dravitro;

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
    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;
    private TextView _textView_notbar;
    private ImageView _titleImage;
    private ProgressBar _progressBar;
    Bitmap bitmap;
    int index =0;

    ArrayList<String> arrayList=new ArrayList<>();

    private ResideMenu resideMenu;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_screen_view, container, false);
        viewPager = (ViewPager)rootView. findViewById(R.id.viewer);


        // The arguments must be set and carry "imageArrayListUrl"; the list read here feeds both
        // the pager and the last-page check.
        arrayList=getArguments().getStringArrayList("imageArrayListUrl");

        // The hosting activity must be Main_activity, or this cast throws ClassCastException.
        final Main_activity parentActivity = (Main_activity) getActivity();
        resideMenu = parentActivity.getResideMenu();
        // The side menu's left swipe is turned off while this fragment shows.
        // onDestroyView turns it back on, so both calls must name the same direction.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

        // Header
        _textView_notbar=(TextView)rootView.findViewById(R.id.textView_notbar);
        _textView_notbar.setTypeface(Global_Class.getFontBold(getActivity()));
        _textView_notbar.setText("Multimedia");
        _titleImage=(ImageView)rootView.findViewById(R.id.sub_header_image);
        _titleImage.setImageResource(R.mipmap.multimedia_header);




        UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(getActivity(), arrayList);

        rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);

            }
        });

        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the page exists; a missing "position" reads as 0, the first
        // page.
        viewPager.setCurrentItem(getArguments().getInt("position"));
        index =getArguments().getInt("position");
        // Registered after setCurrentItem, so the opening page does not trigger a toast.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int page) {
                index = page;
                System.gc();
                // With a single image, page 0 is both first and last, and only the first-page
                // toast is shown.
                if(page == 0){
                    toast("This is the first one");
                }else if(page == arrayList.size() - 1){
                    toast("This is the last one");
                }
            }
        });

        return rootView;
    }
    public void toast(String pageText){
        // Prefixing an empty string turns a null text into "null" rather than failing.
        Toast.makeText(getActivity(), ""+pageText, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the disable from onCreateView; resideMenu is assigned there, so this depends on
        // onCreateView having run.
        resideMenu.setSwipeDirectionEnable(ResideMenu.DIRECTION_LEFT);
    }
}
