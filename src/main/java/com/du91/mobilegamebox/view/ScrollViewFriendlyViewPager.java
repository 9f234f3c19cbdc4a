/*
 * A ViewPager that, once switched over, takes its height from its children.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager inside a ScrollView. After enableCustomMeasure() it takes the height of its tallest
 * page instead of the height the ScrollView offers.
 */
public class ScrollViewFriendlyViewPager extends ViewPager {
	/**
	 * False until enableCustomMeasure is called; after that, onMeasure replaces the height spec it
	 * is given.
	 */
	private boolean customMeasure;

	public ScrollViewFriendlyViewPager(Context context) {
		super(context);
	}

	public ScrollViewFriendlyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void enableCustomMeasure() {
		customMeasure = true;
		// Layout is requested so the new height rule applies right away, without waiting for some
		// other change.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (customMeasure) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Each child is measured with the real width spec but an unspecified height, so it
				// reports its natural height; for example, pages of 300 and 450 give 450.
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			// The pager is then forced to exactly that height; with no children the height is 0.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
