/*
 * Feeds a view pager from two parallel lists: the fragments give the page count and content, and
 * the beans give the titles.
 */
package com.zw.fykt.picturerepair.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zw.fykt.picturerepair.model.bean.VideoFrgBean;

import java.util.List;

/**
 * Pages of fragments, each titled by the bean at its position (a missing bean gives no title).
 */
public class CustomerFrgAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<VideoFrgBean> titles;

    public CustomerFrgAdapter(FragmentManager fm, List<Fragment> fragments, List<VideoFrgBean> titles) {
        // With this behaviour only the page on screen is resumed; the other pages go no further
        // than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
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
        // The titles may run shorter than the pages: with three fragments and two beans, page 2
        // has a null title.
        return position < titles.size() ? titles.get(position).getTitle() : null;
    }
}
