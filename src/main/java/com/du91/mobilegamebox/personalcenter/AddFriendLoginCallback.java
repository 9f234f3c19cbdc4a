/*
 * Login callback that opens the friend request only after a successful sign-in.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Once signed in, the friend request screen opens.
 */
final class AddFriendLoginCallback implements LoginCallback {
	private final UserInfoActivity activity;

	AddFriendLoginCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		activity.addFriend();
	}

	/**
	 * Nothing to undo on failure, because addFriend has not run yet.
	 */
	@Override
	public void onLoginFailed() {
	}
}
