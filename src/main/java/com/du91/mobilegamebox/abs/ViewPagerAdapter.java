/*
 * Supplies a ViewPager with one page per TabEntry in tabs: getCount and getPageTitle read the
 * list, and getItem builds a fresh fragment by reflection from the entry's class. Arguments reach
 * only pages built after setFragmentArguments.
 */
package com.du91.mobilegamebox.abs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over TabEntry items: each page is a new fragment of the entry's class, titled with the
 * entry's title. Arguments set here are copied to every page.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private List tabs = new ArrayList();

	private Bundle arguments;

	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setTabs(List tabs) {
		this.tabs = tabs;
		notifyDataSetChanged();
	}

	public void setFragmentArguments(Bundle arguments) {
		this.arguments = arguments;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		try {
			// newInstance needs a public no-argument constructor; any failure is rethrown
			// unchecked, so a bad entry class stops the pager at once.
			fragment = (Fragment) ((TabEntry) tabs.get(position)).fragmentClass.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (arguments != null) {
			// Each page gets its own copy, so a page putting keys into its arguments leaves the
			// other pages and the shared Bundle unchanged.
			fragment.setArguments(new Bundle(arguments));
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((TabEntry) tabs.get(position)).title;
	}
}
