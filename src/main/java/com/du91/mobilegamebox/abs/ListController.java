/*
 * attachTo inflates abs_list_layout, connects the ListView to the adapter for rows, item clicks
 * and scrolling, and adds it to the container. setAdapter must come first, because attachTo and
 * every load path use the adapter. ListController registers itself as the adapter's
 * PageEventListener; onLoadSuccess and onLoadFailure switch between the list and the state text,
 * then pass STATE_LOADED or STATE_FAILED on. onScroll asks for the next page when the last row
 * comes into view.
 */
package com.du91.mobilegamebox.abs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

/**
 * Shows a PageAdapter as a list in a container, with a loading, empty or failure text while it has
 * no rows. Scrolling to the end loads the next page, unless built with mode 0 (one page only). The
 * OnLoadStateListener is told when each load ends.
 */
public class ListController implements PageEventListener, AbsListView.OnScrollListener {

	public static final int STATE_LOADED = 1;

	public static final int STATE_FAILED = 2;

	private final Context context;

	/**
	 * 0 turns off paging on scroll; any other value, including the default 1, allows it.
	 */
	private final byte mode;

	private PageAdapter adapter;

	private OnLoadStateListener stateListener;

	private ListView listView;

	private TextView stateView;

	private int emptyTextId = R.string.abs_list_empty;

	public ListController(Context context) {
		// Default mode 1, so paging on scroll is on.
		this(context, (byte) 1);
	}

	public ListController(Context context, byte mode) {
		this.context = context;
		this.mode = mode;
	}

	public void setAdapter(PageAdapter adapter) {
		this.adapter = adapter;
		adapter.setPageEventListener(this);
	}

	public void setAdapter(PageAdapter adapter, OnLoadStateListener listener) {
		setAdapter(adapter);
		setListener(listener);
	}

	public void setListener(OnLoadStateListener listener) {
		this.stateListener = listener;
	}

	public void setEmptyText(int resId) {
		this.emptyTextId = resId;
	}

	/**
	 * Adds the list to the container and loads the first page.
	 */
	public void attachTo(ViewGroup container) {
		attachTo(container, true);
	}

	public void attachTo(ViewGroup container, boolean autoLoad) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.abs_list_layout, container, false);
		listView = (ListView) rootView.findViewById(R.id.abs_list);
		stateView = (TextView) rootView.findViewById(R.id.abs_list_state);
		listView.setAdapter(adapter);
		// The adapter is also the click listener; PageAdapter's onItemClick is a hook for
		// subclasses to fill.
		listView.setOnItemClickListener(adapter);
		listView.setOnScrollListener(this);
		container.addView(rootView);
		if (autoLoad) {
			refresh();
		}
	}

	/**
	 * Loads the first page again.
	 */
	public void refresh() {
		// The loading text replaces only an empty list. A refresh over existing rows keeps them on
		// screen until the new page arrives.
		if (adapter.getCount() == 0) {
			showText(context.getString(R.string.abs_loading));
		}
		adapter.refresh();
	}

	public void showEmpty() {
		showText(context.getString(emptyTextId));
	}

	public void scrollToBottom() {
		// Selects the last row, so it is meaningful only once rows exist.
		listView.setSelection(adapter.getCount() - 1);
	}

	private void showText(String text) {
		listView.setVisibility(View.GONE);
		stateView.setText(text);
		stateView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadSuccess() {
		// A successful load with no rows shows the text set through setEmptyText, abs_list_empty
		// by default.
		if (adapter.getCount() == 0) {
			showEmpty();
		} else {
			stateView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		if (stateListener != null) {
			stateListener.onStateChanged(STATE_LOADED);
		}
	}

	@Override
	public void onLoadFailure(String errorMsg, int errorCode) {
		// Rows already shown stay; an empty list shows why it is empty.
		if (adapter.getCount() == 0) {
			// A null message falls back to the abs_load_failed text.
			showText(errorMsg != null ? errorMsg : context.getString(R.string.abs_load_failed));
		}
		if (stateListener != null) {
			stateListener.onStateChanged(STATE_FAILED);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount > 0 keeps an empty list from paging. Example: rows 10 to 19 visible out
		// of 20 gives 10 + 10 >= 20, so the next page is asked for. loadNextPage ignores calls
		// while a request runs, so the many scroll events during one load start it only once.
		if (mode != 0 && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& !adapter.isLastPage()) {
			adapter.loadNextPage();
		}
	}
}
