package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.du91.mobilegamebox.abs.BaseControllerFactory;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.list.GiftPagingController;

/**
 * Adapter for the related-gift list on the detail screen; each row is drawn by a
 * GiftPagingController.
 */
public final class GiftListAdapter extends BaseControllerFactory {

	public GiftListAdapter(Context context) {
		super(context);
	}

	@Override
	public Controller createController() {
		return new GiftPagingController();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
	}
}
