/*
 * Hides the loading dialog on every answer, so progressDialog must already exist when it arrives.
 * Only when handleError reports no error does it broadcast the update and finish. A failure
 * therefore leaves the screen open for another try.
 */
package com.du91.mobilegamebox.mymessage;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * The answer to accepting a friend request: the message lists are told to reload and the screen
 * closes; else the error is shown.
 */
final class AcceptVerifyListener implements ResponseListener {
	private final MyMessageFriendVerifyActivity activity;

	AcceptVerifyListener(MyMessageFriendVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		activity.progressDialog.hideLoading();
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.error_net)) {
			MyMessageListActivity.sendUpdateBroadcast(activity);
			activity.finish();
		}
	}
}
