/*
 * The inner grid takes this view's attributes but no id. A refresh fires on release after an
 * upward move beyond touch slop while the grid cannot scroll further down, and events still reach
 * the children.
 */
package com.du91.mobilegamebox.lib.pulltoreflash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Stand-in for the pull-to-refresh library's grid: a GridView (built from this view's XML
 * attributes, such as numColumns) inside a frame that also holds the empty view. In mode
 * PULL_FROM_END, an upward pull while the grid cannot scroll further calls the refresh listener.
 */
public class PullToRefreshGridView extends FrameLayout {
	public interface OnRefreshListener {
		void onRefresh();
	}

	private final GridView gridView;
	private final int touchSlop;
	private Mode mode;
	private OnRefreshListener listener;
	private float downY;

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gridView = new GridView(context, attrs);
		gridView.setId(View.NO_ID);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setEmptyView(View emptyView) {
		addView(emptyView);
		gridView.setEmptyView(emptyView);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (mode == Mode.PULL_FROM_END && listener != null && downY - ev.getY() > touchSlop
					&& !gridView.canScrollVertically(1)) {
				listener.onRefresh();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Keeps the gesture when the empty view shows, so a pull there refreshes too. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
