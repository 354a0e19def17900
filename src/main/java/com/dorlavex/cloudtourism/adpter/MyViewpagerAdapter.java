/*
 * Pages for a ViewPager: the page count and titles come from the titles array, and getItem maps
 * each position to a fragment type. FragmentPagerAdapter calls getItem only for a page whose
 * fragment it does not already hold.
 */
package com.dorlavex.cloudtourism.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorlavex.cloudtourism.fragment.DisneyOfAFragment;
import com.dorlavex.cloudtourism.fragment.DisneyOfAllFragment;
import com.dorlavex.cloudtourism.fragment.DisneyOfBFragment;
import com.dorlavex.cloudtourism.fragment.DisneyOfCFragment;
import com.dorlavex.cloudtourism.fragment.DisneyOfDFragment;
import com.dorlavex.cloudtourism.fragment.DisneyOfFFragment;
import com.dorlavex.cloudtourism.fragment.DisneyOfGFragment;

/**
 * The ride-area pages: by position all areas, then areas A, B, C, D, F and G, under the given titles.
 */
public class MyViewpagerAdapter extends FragmentPagerAdapter {
    /**
     * One entry per page; its length sets the page count.
     */
    private final String[] titles;

    public MyViewpagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 1 to 6 pick areas A, B, C, D, F and G. Position 0, and any position above 6 if
        // titles is longer, gets the all-areas fragment. With seven titles, position 4 gives
        // DisneyOfDFragment.newInstance(4).
        switch (position) {
            case 1:
                return DisneyOfAFragment.newInstance(position);
            case 2:
                return DisneyOfBFragment.newInstance(position);
            case 3:
                return DisneyOfCFragment.newInstance(position);
            case 4:
                return DisneyOfDFragment.newInstance(position);
            case 5:
                return DisneyOfFFragment.newInstance(position);
            case 6:
                return DisneyOfGFragment.newInstance(position);
            default:
                return DisneyOfAllFragment.newInstance(position);
        }
    }

    @Override
    public int getCount() {
        // A titles array with fewer than seven entries leaves the later area pages unreachable.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
