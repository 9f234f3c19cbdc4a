/*
 * Turns touches and scrolls into two requests to a DragListviewListener. A refresh is asked for
 * when a drag that began at the top ends far enough below where it started. A load-more is asked
 * for when the last row comes into view. The refreshing and loadingMore flags block repeats until
 * the owner calls the matching complete method, so an owner that never calls them gets no further
 * requests of that kind.
 */
package com.du91.mobilegamebox.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks for a refresh when pulled down at the top, and for the next page when
 * scrolled to its last row. Each request stays pending until refreshComplete / loadMoreComplete.
 */
public class DragListview extends ListView implements AbsListView.OnScrollListener {
	private DragListviewListener listener;
	private boolean refreshEnabled;
	private boolean loadMoreEnabled;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * Y of an ACTION_DOWN that began at the top; -1 means the current gesture cannot count as a
	 * pull.
	 */
	private float downY = -1;

	/**
	 * Registers itself as its own scroll listener; a later setOnScrollListener call would replace
	 * it and stop load-more.
	 */
	public DragListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setDragListener(DragListviewListener listener) {
		this.listener = listener;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	public void refreshComplete() {
		refreshing = false;
	}

	public void loadMoreComplete() {
		loadingMore = false;
	}

	/**
	 * True when row 0 is visible and its top is not scrolled above the top padding; an empty list
	 * also counts as the top.
	 */
	private boolean atTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop() ? ev.getY() : -1;
			break;
		// getHeight() / 10 is integer division: on an 800 px list, down at y=100 and up at y=190
		// moves 90 > 80 and fires, while up at y=170 does not.
		case MotionEvent.ACTION_UP:
			// A pull of a tenth of the list's height counts.
			if (downY >= 0 && ev.getY() - downY > getHeight() / 10 && refreshEnabled && !refreshing
					&& listener != null) {
				refreshing = true;
				listener.onRefresh();
			}
			downY = -1;
			break;
		}
		// The event still reaches ListView, so ordinary scrolling and clicks keep working
		// alongside the pull check.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Header rows do not count as content, so a list holding only headers never asks for more;
		// with 1 header and 20 rows (total 21), first visible 15 plus 6 visible reaches 21 and
		// triggers.
		if (loadMoreEnabled && !loadingMore && listener != null && totalItemCount > getHeaderViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			listener.onLoadMore();
		}
	}
}
