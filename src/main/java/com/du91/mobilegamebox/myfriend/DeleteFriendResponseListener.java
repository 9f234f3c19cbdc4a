/*
 * Handles the friend-delete response. It always hides the progress dialog, then reloads the friend
 * list only when no error was reported.
 */
package com.du91.mobilegamebox.myfriend;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * The answer to a friend delete: the list is loaded again, or the error shown.
 */
final class DeleteFriendResponseListener implements ResponseListener {
	private final MyFriendsActivity activity;

	DeleteFriendResponseListener(MyFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		activity.progressDialog.hideLoading();
		// This passes the activity itself as the context, so unlike the favourite listeners there
		// is no attachment check before handling the error.
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.error_net)) {
			activity.friendAdapter.reload();
		}
	}
}
