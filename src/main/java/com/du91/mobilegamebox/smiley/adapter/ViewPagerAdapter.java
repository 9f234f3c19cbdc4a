/*
 * Pages a fixed list of ready-made views through a ViewPager. instantiateItem adds the view at a
 * position and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the view again.
 */
package com.du91.mobilegamebox.smiley.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List pages;
	
	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// This keeps PagerAdapter's default, which reports every page as unchanged, so
		// notifyDataSetChanged does not rebuild pages that are already shown.
		return super.getItemPosition(object);
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This is true only when the key is the page view itself, which holds because
		// instantiateItem returns the list entry it added.
		return view == object;
	}
}
