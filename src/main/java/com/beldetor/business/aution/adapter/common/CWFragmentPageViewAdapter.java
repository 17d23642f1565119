/*
 * Pages a ViewPager over a caller-supplied list of fragments, with each page's title taken from
 * the titles array at the same index. The page count is the size of the fragment list.
 */
package com.beldetor.business.aution.adapter.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承FragmentPagerAdapter
 * 
 */
public class CWFragmentPageViewAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	public CWFragmentPageViewAdapter(FragmentManager fm,List<Fragment> fragments,String[] titles) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int i) {
		return fragments.get(i);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles must have at least as many entries as fragments, or this lookup throws for the
		// extra pages.
		return titles[position];
	}

}
