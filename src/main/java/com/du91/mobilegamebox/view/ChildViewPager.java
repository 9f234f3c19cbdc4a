/*
 * On every touch event it reaches, it asks its parent chain to stop intercepting, so a horizontal
 * drag stays with this pager, and then it handles the event as a normal pager.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager inside another pager: while touched it keeps the outer pager from taking the swipe.
 */
public class ChildViewPager extends ViewPager {
	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
}
