/*
 * Owns its ViewPager, which is created in the constructor, and sets itself as that pager's adapter
 * on each setData. Page views are built eagerly: createItem runs once per data item, and getCount
 * follows pageViews, not data.
 */
package com.du91.mobilegamebox.abs;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager built from a list: setData makes one page per item (createItem) and shows
 * them in the pager that getView gives.
 */
public abstract class AbsPagerAdapter extends PagerAdapter {
	protected final List pageViews = new ArrayList();
	private final ViewPager pager;
	private List data = new ArrayList();

	public AbsPagerAdapter(Context context) {
		pager = new ViewPager(context);
	}

	public abstract PageItem createItem(int position);

	public final View getView() {
		return pager;
	}

	public final void setData(List data) {
		this.data = data;
		// Cleared before rebuilding, so a second setData replaces the pages instead of adding to
		// them.
		pageViews.clear();
		for (int i = 0; i < data.size(); i++) {
			pageViews.add(createItem(i).getView());
		}
		pager.setAdapter(this);
	}

	public final Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own view, so the object given for a page must be that view.
		return view == object;
	}
}
