/*
 * Response handler for one background choice, holding the grid position chosen. The loading dialog
 * is hidden first whatever the outcome; on success the selected flags are rewritten, the grid
 * redrawn and a toast confirms.
 */
package com.du91.mobilegamebox.shopbackground;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.shopbackground.model.Background;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * The answer to a background choice: the chosen cell becomes the one in use, or the error is
 * shown.
 */
final class BackgroundSelectCallback implements ResponseListener {
	private final BackgroundShopActivity activity;
	private final int position;

	BackgroundSelectCallback(BackgroundShopActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		activity.loadingDialog.hideLoading();
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
			// Every row is rewritten so only the chosen position is selected: position 2 of 4 rows
			// gives false, false, true, false. The position must still match the list as it was
			// when the choice was made.
			for (int i = 0; i < activity.backgrounds.size(); i++) {
				((Background) activity.backgrounds.get(i)).selected = i == position;
			}
			activity.adapter.notifyDataSetChanged();
			ToastUtils.show(activity, R.string.background_selected);
		}
	}
}
