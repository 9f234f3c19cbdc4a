/*
 * Login callback that sends the flower only after a successful sign-in. A failed sign-in does
 * nothing, so no request goes out.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Once signed in, the flower is sent.
 */
final class SendFlowerLoginCallback implements LoginCallback {
	private final UserInfoActivity activity;

	SendFlowerLoginCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		activity.sendFlower();
	}

	@Override
	public void onLoginFailed() {
	}
}
