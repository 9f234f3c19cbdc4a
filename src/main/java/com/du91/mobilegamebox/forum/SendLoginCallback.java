/*
 * Given to a sign-in flow by the detail screen: a successful sign-in runs sendReply again, and a
 * failed one does nothing, so the typed reply stays in its field.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Sends the reply once the sign-in it waited for succeeded.
 */
final class SendLoginCallback implements LoginCallback {
	private final ForumDetailFragment fragment;

	SendLoginCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		fragment.sendReply();
	}

	@Override
	public void onLoginFailed() {
	}
}
