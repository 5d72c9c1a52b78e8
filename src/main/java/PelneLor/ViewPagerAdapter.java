/*
 * Supplies the Multimedia pages by position and their titles for the tab strip;
 * FragmentStatePagerAdapter may drop pages and ask getItem again, so each call builds a new
 * fragment.
 */
package PelneLor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnevan.Multemedia_Fragments;
import com.zalnevan.Video_View;

/** The Multimedia tabs: page 0 the photos (Multemedia_Fragments), page 1 the videos (Video_View). */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final CharSequence[] titles;
    private final int numbOfTabs;

    public ViewPagerAdapter(FragmentManager fm, CharSequence[] titles, int numbOfTabs) {
        super(fm);
        this.titles = titles;
        this.numbOfTabs = numbOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the video page; titles needs at least numbOfTabs entries.
        if (position == 0) {
            return new Multemedia_Fragments();
        }
        return new Video_View();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return numbOfTabs;
    }
}
