/*
 * A FragmentPagerAdapter over a list given to setFragments, which notifies the pager. getItem
 * casts each entry, so the list must hold only Fragments. FragmentPagerAdapter calls getItem only
 * when it has no fragment for that position yet, so a new list does not replace fragments it has
 * already created.
 */
package com.du91.mobilegamebox.abs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over fragments that already exist, in list order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private List fragments = new ArrayList();

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setFragments(List fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
