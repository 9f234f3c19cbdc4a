/*
 * Login callback that calls openConversation only once sign-in succeeds. A failed sign-in leaves
 * the user's page unchanged and opens nothing.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Once signed in, the conversation with the user opens.
 */
final class SendMessageLoginCallback implements LoginCallback {
	private final UserInfoActivity activity;

	SendMessageLoginCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		activity.openConversation();
	}

	@Override
	public void onLoginFailed() {
	}
}
