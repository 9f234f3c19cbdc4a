/*
 * A horizontal tab strip that keeps its tabs and an underline indicator in step with a ViewPager.
 * The constructor inflates a layout holding a tab container and an UnderlinePageIndicator. Each
 * pager callback goes first to pageListener and then to the underline indicator. onPageSelected
 * also calls selectTab, which moves the pager and marks the matching tab child as selected.
 * onMeasure runs selectTab again when an exact width changes. viewPager must be assigned before
 * any of this runs, because selectTab throws without it.
 */
package com.du91.mobilegamebox.lib.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 顶部tab样式指示图
 */
public class TabLinePageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	// 下方的下划线指示器
	private UnderlinePageIndicator mIndicator;
	private ViewPager.OnPageChangeListener pageListener;
	private static final CharSequence EMPTY_TITLE;
	static {
		EMPTY_TITLE = "";
	}
	/**
	 * Built once with a reference to this indicator, so every tab can be given the same listener
	 * instance.
	 */
	private final OnClickListener tabClickListener = new TabClickListener(this);

	private final LinearLayout tabLayout;
	/**
	 * Package-private and null until assigned; selectTab needs it set.
	 */
	ViewPager viewPager;
	/**
	 * Remembered so onMeasure can reapply the selection after a width change.
	 */
	private int currentPage;

	public TabLinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Inflating with a null root drops the root's XML layout params, which is why addView
		// below supplies FILL_PARENT width and WRAP_CONTENT height explicitly.
		View v = LayoutInflater.from(context).inflate(
				com.du91.mobilegamebox.lib.LibLayout.tab_line_indicator, null);
		tabLayout = (LinearLayout) v.findViewById(com.du91.mobilegamebox.lib.LibId.tab_container);
		mIndicator = (UnderlinePageIndicator) v.findViewById(com.du91.mobilegamebox.lib.LibId.underline_indicator);
		mIndicator.setFades(false);
		this.addView(v, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Moves the pager to currentPage and updates tab highlighting; throws IllegalStateException
	 * when no pager has been bound.
	 */
	private void selectTab(final int currentPage) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		this.currentPage = currentPage;
		viewPager.setCurrentItem(currentPage);

		final int tabCount = tabLayout.getChildCount();
		// Only the child whose index equals currentPage is selected. With 3 tabs and page 1, child
		// 1 is selected and children 0 and 2 are cleared. A page index at or past tabCount leaves
		// no tab selected.
		for (int i = 0; i < tabCount; i++) {
			View tabView = tabLayout.getChildAt(i);
			tabView.setSelected(i == currentPage);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Selection is only reapplied when the parent fixes the width exactly, not under AT_MOST
		// or UNSPECIFIED.
		final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
		final int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int newWidth = getMeasuredWidth();
		// On the first measure the old width is 0, so for example 0 → 480 triggers selectTab(0).
		if (lockedExpanded && oldWidth != newWidth) {
			selectTab(this.currentPage);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
		if (mIndicator != null) {
			mIndicator.onPageScrollStateChanged(state);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
		if (mIndicator != null) {
			mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	/**
	 * selectTab runs before the listeners, so pageListener and the underline see the tabs already
	 * updated.
	 */
	public void onPageSelected(int position) {
		selectTab(position);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
		if (mIndicator != null) {
			mIndicator.onPageSelected(position);
		}
	}

}
