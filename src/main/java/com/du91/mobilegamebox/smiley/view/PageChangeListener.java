/*
 * Page listener of the smiley pager; only selection is handled, and the scroll callbacks do
 * nothing.
 */
package com.du91.mobilegamebox.smiley.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the panel off its two blank end pages and follows the page shown.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final SmileyPanelView view;

	PageChangeListener(SmileyPanelView view) {
		this.view = view;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int last = view.indicatorViews.size() - 1;
		// Pages 0 and last are blank padding: landing on either jumps to the nearest real page,
		// which selects again through this listener. last comes from the indicator count, so there
		// must be one indicator per pager page.
		if (position == 0 || position == last) {
			view.viewPager.setCurrentItem(position == 0 ? 1 : last - 1);
			return;
		}
		// Real pages start at 1, so pager page 1 is smiley page 0.
		view.currentPage = position - 1;
		view.selectIndicator(position);
	}
}
