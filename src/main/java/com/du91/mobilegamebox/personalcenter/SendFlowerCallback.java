/*
 * Reply handler for sending a flower on a user's page. There is no loading dialog to hide;
 * handleError toasts a refusal, and only success calls showFlowerAdded.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * A sent flower adds one to the count shown; a refused one is told.
 */
final class SendFlowerCallback implements ResponseListener {
	private final UserInfoActivity activity;

	SendFlowerCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
			activity.showFlowerAdded();
		}
	}
}
