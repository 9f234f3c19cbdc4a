/*
 * Response handler for the background list load. When the checker reports no error, the activity's
 * list is replaced and the adapter notified; on error the checker shows the network error and the
 * grid keeps its old rows.
 */
package com.du91.mobilegamebox.shopbackground;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.shopbackground.model.BackgroundList;

/**
 * The backgrounds on offer fill the grid, or the error is shown.
 */
final class BackgroundLoadCallback implements ResponseListener {
	private final BackgroundShopActivity activity;

	BackgroundLoadCallback(BackgroundShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
			// Cleared and refilled in place because the adapter reads this same list object.
			activity.backgrounds.clear();
			activity.backgrounds.addAll(((BackgroundList) response.data).items);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
