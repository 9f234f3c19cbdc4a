/*
 * After a successful sign-in it sends the add screen's friend request.
 */
package com.du91.mobilegamebox.myfriend;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Sends the friend request of AddFriendActivity once the user has signed in.
 */
final class LoginResultListener implements LoginCallback {
	private final AddFriendActivity activity;

	LoginResultListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		activity.sendFriendRequest();
	}

	@Override
	public void onLoginFailed() {
	}
}
