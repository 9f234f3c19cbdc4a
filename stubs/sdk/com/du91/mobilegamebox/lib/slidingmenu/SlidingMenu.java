/*
 * setMenu and setContent must both run before toggle or a swipe, because slide uses both views. A
 * swipe past touch slop that is more sideways than vertical opens the menu when rightward and
 * closes it when leftward; the gesture is then taken by this view.
 */
package com.du91.mobilegamebox.lib.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the side-menu library: the menu view lies under the content view, and opening
 * slides the content to the right to uncover it. toggle() opens or closes it, and so does a
 * horizontal swipe while sliding is enabled.
 */
public class SlidingMenu extends FrameLayout {
	private View menu;
	private View content;
	private boolean menuShowing;
	private boolean slidingEnabled = true;
	private OnOpenedListener openedListener;
	private float downX;
	private float downY;
	private final int touchSlop;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenu(View view) {
		menu = view;
		menu.setVisibility(View.GONE);
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		content = view;
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Toggles the menu. */
	public void toggle() {
		slide(!menuShowing);
	}

	/** Told each time the menu opens. */
	public interface OnOpenedListener {
		void onOpened();
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	private void slide(boolean show) {
		menuShowing = show;
		if (show) {
			menu.setVisibility(View.VISIBLE);
			if (openedListener != null) {
				openedListener.onOpened();
			}
		}
		// The content keeps a fifth of the width in view while the menu is open.
		content.animate().translationX(show ? getWidth() * 4 / 5 : 0).setDuration(250)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						if (!menuShowing) {
							menu.setVisibility(View.GONE);
						}
					}
				});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (slidingEnabled && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& (dx > 0) != menuShowing) {
				slide(dx > 0);
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
