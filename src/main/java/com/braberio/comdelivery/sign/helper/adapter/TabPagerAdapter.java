/*
 * Serves a list of FragmentTab entries to a ViewPager, one page per entry in list order, using
 * each entry's title as its page title.
 */
package com.braberio.comdelivery.sign.helper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.braberio.comdelivery.sign.helper.bean.FragmentTab;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
/**
 * Held by reference, so the pager reads whatever the caller's list holds when it asks.
 */
private List<FragmentTab> tabs = null;

    public TabPagerAdapter(FragmentManager fm, List<FragmentTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
