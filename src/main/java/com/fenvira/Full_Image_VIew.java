/*
 * Full-screen swipeable gallery fragment: it reads a list of image URLs and a start position from
 * its arguments, shows them through UrlPagerAdapter in a ViewPager and opens at the given page.
 * While the view exists, left swipes of the host's ResideMenu are disabled, and onDestroyView
 * enables them again. The host must be Main_activity, and the header menu button opens the menu
 * from the left.
 */
package com.fenvira;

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
	private TextView _textView_notbar;
	private ImageView _titleImage;
	private ProgressBar _progressBar;
	private FullScreenImageAdapter adapter;
	private ViewPager viewPager;
	/**
	 * Tracks the page on screen, starting at the "position" argument and updated on each page
	 * selection.
	 */
	int index = 0;
	ArrayList<String> arrayList = new ArrayList<String>();
	Bitmap bitmap;
	private ResideMenu resideMenu;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.full_screen_view, container,
				false);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewer);
		 // Requires the "imageArrayListUrl" argument; the same list is read again in
		 // onPageSelected to detect the last page.
		 arrayList =  getArguments().getStringArrayList("imageArrayListUrl");
		 Main_activity parentActivity = (Main_activity) getActivity();
		 resideMenu = parentActivity.getResideMenu();
		 resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);



		_textView_notbar = (TextView) rootView
				.findViewById(R.id.textView_notbar);
		_textView_notbar.setTypeface(Global_Class
				.getFontBold(getActivity()));
		_textView_notbar.setText("Multimedia");
		_titleImage = (ImageView) rootView
				.findViewById(R.id.sub_header_image);
		_titleImage.setImageResource(R.mipmap.multimedia_header);
		UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(getActivity(),
				arrayList);


		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});

		viewPager.setAdapter(pagerAdapter);

		// displaying selected image first
		index = getArguments().getInt("position");
		viewPager.setCurrentItem(getArguments().getInt("position"));

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				index = page;
				System.gc();
				// On a one-image list page 0 is both first and last, but only the first-page toast
				// shows because of the else-if.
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
		Toast.makeText(getActivity(), "" + pageText, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onDestroyView ()
	{
		super.onDestroyView();
		// Restores the swipe disabled in onCreateView; without this the menu stays unswipeable
		// from the left after leaving the gallery.
		resideMenu.setSwipeDirectionEnable(ResideMenu.DIRECTION_LEFT);
	}
}
