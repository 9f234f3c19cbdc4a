/*
 * setViewPager rebuilds one equal-width tab per page, tagged with its index, and takes over the
 * pager's page-change listener. So setTabAdapter must be called before it, and setCurrentItem or a
 * tab click only after it. The selected state of the tabs follows the page through setCurrentItem
 * and onPageSelected, while scroll events are only forwarded.
 */
package com.du91.mobilegamebox.lib.viewpagerindicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pager indicator library: one tab per page, titled from the adapter's
 * getPageTitle. A tab click switches the pager; page events are passed on to the listener set
 * with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	/** The selected tab's title is green, the others grey. */
	private static final ColorStateList TAB_COLORS = new ColorStateList(
			new int[][] { new int[] { android.R.attr.state_selected }, new int[0] },
			new int[] { 0xFF2E7D32, 0xFF757575 });
	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private PagerAdapter tabAdapter;
	private ViewPager.OnPageChangeListener pageListener;

	private final OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			setCurrentItem(((Integer) v.getTag()).intValue());
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Titles come from this adapter instead of the pager's own. */
	public void setTabAdapter(PagerAdapter adapter) {
		tabAdapter = adapter;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		PagerAdapter adapter = tabAdapter != null ? tabAdapter : pager.getAdapter();
		tabLayout.removeAllViews();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextColor(TAB_COLORS);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(20, 20, 20, 20);
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(tabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		selectTab(pager.getCurrentItem());
	}

	public void setViewPager(ViewPager pager, int initialPosition) {
		setViewPager(pager);
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		selectTab(item);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (pageListener != null) {
			pageListener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}
}
