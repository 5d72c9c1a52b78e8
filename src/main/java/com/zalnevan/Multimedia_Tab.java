/*
 * Hosts a two-page pager labelled Fotos and Videos inside the app's side-menu layout and fills the
 * Videos page's list. onCreateView sets the header from the arguments, wires the sliding tabs to
 * the pager and turns off the menu's left swipe, which onDestroyView turns back on. When the
 * second page is selected, the inner adapter is bound to Video_View.listView over the static video
 * links and titles that Multemedia_Fragments fills after its download. Because the adapter keeps
 * those same list objects, later additions show once they notify the list.
 */
package com.zalnevan;

import EvbeTro.Global_Class;

import PelneLor.SlidingTabLayout;
import PelneLor.TabInfo;
import PelneLor.TabPagerAdapter;
import PelneLor.ViewPagerAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.Main_activity;
import com.dravitro.R;
import com.reside_menue.ResideMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class Multimedia_Tab extends Fragment{
	TextView _textView_notbar,left_text;
	ImageView _titleImage;
	ViewPager pager;
	ViewPagerAdapter adapter;
	SlidingTabLayout tabs; // this is  material tabs
	
	/**
	 * The two titles must stay in step with Numboftabs, since both go to the pager adapter.
	 */
	CharSequence Titles[]={"Fotos","Videos"};
	int Numboftabs =2;
	
	ViewPager viewPager;
	TabPagerAdapter pagerAdapter;
	int currentPosition = 0;
	private ResideMenu resideMenu;
	
	HashMap<String,TabInfo> tabInfoMap = new HashMap<String,TabInfo>();
	
	public static int index = 0;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View  rootView = inflater.inflate(R.layout.multimedia_tab, container, false);
		adapter =  new ViewPagerAdapter(getChildFragmentManager(),Titles,Numboftabs);
		// The cast expects the fragment to be hosted by Main_activity, which owns the side menu.
		Main_activity parentActivity = (Main_activity) getActivity();
		resideMenu = parentActivity.getResideMenu();
		_textView_notbar = (TextView) rootView.findViewById(R.id.textView_notbar);
		_textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));


		_titleImage = (ImageView)rootView.findViewById(R.id.sub_header_image);
		Bundle b =getArguments();
		// Without arguments the header keeps whatever the layout sets.
		if(b !=null){

		_textView_notbar.setText(b.getString("title"));	
		_titleImage.setImageResource(b.getInt("title_image"));
		
		}
		// Assigning ViewPager View and setting the adapter
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		pager.setAdapter(adapter);
		
		tabs = (SlidingTabLayout) rootView.findViewById(R.id.tabs);
		tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width
		
		// Setting Custom Color for the Scroll bar indicator of the Tab View
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.WhiteSmoke);
			}
		});
		
		// Disabled here so a left swipe pages the tabs instead of opening the menu; the menu
		// button below still opens it.
		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
		rootView.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
			}
		});
		
		
		// Setting the ViewPager For the SlidingTabsLayout
		tabs.setViewPager(pager);

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// the second tab lists the videos
				if (position==1) {
					// A new adapter is made on each visit to the Videos page, so it always reads
					// the lists that Multemedia_Fragments last created; Video_View.listView must
					// already exist by then.
					Video_View.listView.setAdapter(new adapter(Multemedia_Fragments.aVideoLink,Multemedia_Fragments.video_title));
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the swipe change from onCreateView so other screens get the left swipe back.
		resideMenu.setSwipeDirectionEnable(ResideMenu.DIRECTION_LEFT);
	}
	
	/**
	 * Rows pair videoLinks and titles by index, so both lists must be the same length.
	 */
	class adapter extends BaseAdapter{

		ArrayList<String> videoLinks,titles;
		
		adapter(ArrayList<String> videoLinks,ArrayList<String> titles){

			this.videoLinks = videoLinks;
			this.titles=titles;
			
		}
		
		@Override
		public int getCount() {
			return  videoLinks.size();
		}

		@Override
		public Object getItem(int position) {
			return videoLinks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int index, View convertview, ViewGroup viewGroup) {
			
			// Reuses a recycled row when the list offers one and inflates a new one only
			// otherwise.
			if(convertview == null){

				LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext()); 
				convertview  = layoutInflater.inflate(R.layout.video_view, null);

			}
			
			TextView textView = (TextView)convertview.findViewById(R.id.title);
			textView.setTypeface(Global_Class.getFontBold(getActivity()));
			
			textView.setText(titles.get(index));
			
			// the fourth path segment of the link is the video id
			String [] s=videoLinks.get(index).split("/");
			System.out.println(s[3]);
			
			ImageView imageView = (ImageView)convertview.findViewById(R.id.imageView);
			
			Picasso.with(getActivity()).load("http://img.youtube.com/vi/"+s[3]+"/hqdefault.jpg").placeholder(R.mipmap.nophoto).into(imageView);

			
			// The listener is set again on every bind, so a recycled row opens the link for its
			// current index.
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String videolink=videoLinks.get(index);

					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(videolink));
					startActivity(Intent.createChooser(intent, "Play Video Using"));
					
				}
			});
			
			return convertview;
		}
		
	}

}
