/*
 * Feeds a FragmentPagerAdapter from a fixed fragment list and a matching title list. The page
 * count comes from the fragments, and each title is read at the same index.
 */
package com.beldetor.business.aution.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private List<String> titles;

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
        // The title list may be shorter than the fragment list; a page without a title gets an
        // empty string instead of an index error.
        if (position < titles.size()) {
            return titles.get(position);
        }
        return "";
    }

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }
}
