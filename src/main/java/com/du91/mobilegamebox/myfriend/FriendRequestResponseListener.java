/*
 * Handles the reply to a friend request from the add screen. On success it shows a toast and
 * closes the screen. On error the screen stays open so the request can be tried again.
 */
package com.du91.mobilegamebox.myfriend;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * The answer to a friend request from AddFriendActivity: sent closes the screen, else the error
 * is shown.
 */
final class FriendRequestResponseListener implements ResponseListener {
	private final AddFriendActivity activity;

	FriendRequestResponseListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.error_net)) {
			// The toast is shown before finish, using the activity as its context.
			ToastUtils.show(activity, R.string.friend_request_sent);
			activity.finish();
		}
	}
}
