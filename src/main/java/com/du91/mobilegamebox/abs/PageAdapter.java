/*
 * Subclasses supply createRequest, parseList and isLastPage, and load ties them together, keeping
 * page, lastPage and pageData in step with the rows. The request field holds the running request
 * and also serves as the busy flag: loadNextPage does nothing while it is set, and refresh cancels
 * it before asking for page 1.
 */
package com.du91.mobilegamebox.abs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.view.AdapterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list filled page by page from the server. Pages count from 1: refresh loads page 1 in place of
 * the rows, loadNextPage appends the next page until isLastPage(data) said the last one came. One
 * page loads at a time; a refresh drops the page still loading. The end of each load is reported
 * to the PageEventListener.
 */
public abstract class PageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	protected final Context context;

	protected List items = new ArrayList();

	/**
	 * Number of the last page merged into items. It is 0 before any load, so the first
	 * loadNextPage asks for page 1.
	 */
	private int page;

	/**
	 * Once true, loadNextPage stops. Only load changes it, from isLastPage or from a null request.
	 */
	private boolean lastPage;

	private Object pageData;

	private GiftListRequest request;

	/**
	 * Optional; when set, responses that arrive after it has left its activity are dropped.
	 */
	private Fragment fragment;

	private PageEventListener pageEventListener;

	private AdapterListener adapterListener;

	public PageAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The request for the given page, or null when the rows come from elsewhere (the load then
	 * ends at once with the rows as they are).
	 */
	protected abstract GiftListRequest createRequest(int page);

	/**
	 * The rows of one page's data.
	 */
	protected abstract List parseList(Object data);

	protected abstract boolean isLastPage(Object data);

	public void refresh() {
		if (request != null) {
			// Dropping the old request here means a refresh always starts, even while a page is
			// loading.
			request.cancel();
			request = null;
		}
		load(1);
	}

	/**
	 * Loads the first page again; a hosting PageLoadLayout is asked to do it, so it shows the load.
	 */
	public final void reload() {
		if (adapterListener != null) {
			adapterListener.reload();
		} else {
			refresh();
		}
	}

	public void loadNextPage() {
		// A set request means a page is still loading, and lastPage means nothing is left.
		// Example: after page 3 loads with lastPage false, this asks for page 4.
		if (request == null && !lastPage) {
			load(page + 1);
		}
	}

	private void load(final int nextPage) {
		request = createRequest(nextPage);
		if (request == null) {
			// No request means no more pages. The rows stay as they are, and the listener still
			// hears a success.
			lastPage = true;
			notifyDataSetChanged();
			if (pageEventListener != null) {
				pageEventListener.onLoadSuccess();
			}
			return;
		}
		request.execute(new ResponseListener() {
			@Override
			public void onResponse(int code, ResponseData response) {
				// Cleared first on every outcome, so the next load is allowed even after a failure
				// or a dropped response.
				request = null;
				// A list whose fragment has left its activity is not updated any more.
				if (fragment != null && fragment.getActivity() == null) {
					return;
				}
				// On failure, items, page and lastPage keep their values, so the next loadNextPage
				// asks for the same page again.
				if (code != ResponseData.OK) {
					if (pageEventListener != null) {
						pageEventListener.onLoadFailure(response.message, code);
					}
					return;
				}
				// Page 1 replaces the rows and later pages append. Example: a refresh while 40
				// rows show clears them, then adds page 1's rows.
				if (nextPage == 1) {
					items.clear();
				}
				items.addAll(parseList(response.data));
				page = nextPage;
				pageData = response.data;
				// Decided from the page just received, so a subclass can read a total or a flag
				// from its data.
				lastPage = isLastPage(response.data);
				notifyDataSetChanged();
				if (pageEventListener != null) {
					pageEventListener.onLoadSuccess();
				}
			}
		});
	}

	public final boolean isLastPage() {
		return lastPage;
	}

	/**
	 * The data of the last page loaded.
	 */
	public final Object getPageData() {
		return pageData;
	}

	public void removeItem(int position) {
		// Only the local list changes; the page number stays the same, so the next page request is
		// unaffected.
		items.remove(position);
		notifyDataSetChanged();
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public final void setPageEventListener(PageEventListener listener) {
		this.pageEventListener = listener;
	}

	public final void setAdapterListener(AdapterListener listener) {
		this.adapterListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
