/*
 * Starts a background choice: the activity's loading dialog is built on first use and reused
 * afterwards, shown, and then the activity is asked to request that background id, with the grid
 * position passed along.
 */
package com.du91.mobilegamebox.shopbackground;

import com.du91.mobilegamebox.shopbackground.model.Background;
import com.du91.mobilegamebox.view.LoadingDialog;

/**
 * A chosen background is asked for from the server, with the loading dialog up.
 */
final class BackgroundSelectListener {
	private final BackgroundShopActivity activity;

	BackgroundSelectListener(BackgroundShopActivity activity) {
		this.activity = activity;
	}

	void onSelect(Background background, int position) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog(activity);
		}
		activity.loadingDialog.showLoading();
		activity.requestBackground(background.id, position);
	}
}
