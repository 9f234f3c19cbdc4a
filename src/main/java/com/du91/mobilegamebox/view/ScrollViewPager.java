/*
 * Adds no behaviour; both constructors pass straight to ViewPager, and the AttributeSet one lets
 * it be inflated from XML.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The main screen's tab pager; a plain ViewPager.
 */
public class ScrollViewPager extends ViewPager {
	public ScrollViewPager(Context context) {
		super(context);
	}

	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
