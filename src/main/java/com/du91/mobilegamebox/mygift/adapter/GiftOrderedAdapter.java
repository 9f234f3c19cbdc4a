/*
 * Adapter that never fetches: createRequest and parseList return null and isLastPage is always
 * true, so rows arrive only through setData, and GiftOrderController builds each row's view.
 */
package com.du91.mobilegamebox.mygift.adapter;

import android.content.Context;

import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.impl.GiftOrderController;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.List;

/**
 * The ordered gifts as the local store gives them (rows set with setData; nothing is fetched).
 */
public final class GiftOrderedAdapter extends BaseListAdapter {

	public GiftOrderedAdapter(Context context) {
		super(context);
	}

	/**
	 * Replaces all rows rather than appending, then notifies the list view; an empty list leaves
	 * the adapter empty.
	 */
	public void setData(List rows) {
		items.clear();
		items.addAll(rows);
		notifyDataSetChanged();
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		return null;
	}

	@Override
	protected List parseList(Object data) {
		return null;
	}

	@Override
	protected boolean isLastPage(Object data) {
		return true;
	}

	@Override
	public Controller createController() {
		return new GiftOrderController();
	}
}
