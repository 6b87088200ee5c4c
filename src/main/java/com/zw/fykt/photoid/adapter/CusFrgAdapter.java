/*
 * Serves a fixed list of Fragments to a ViewPager, with a title for each position. titles must be
 * at least as long as fragments, or getPageTitle throws for the extra pages.
 */
package com.zw.fykt.photoid.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages with their tab titles, in the same order.
 */
public class CusFrgAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public CusFrgAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // With this behavior only the visible page is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
