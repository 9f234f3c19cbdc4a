/*
 * Given to a sign-in flow by the new-thread screen: a successful sign-in runs submitThread again,
 * and a failed one does nothing, so the subject and message stay in place.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Posts the thread once the sign-in it waited for succeeded.
 */
final class SubmitLoginCallback implements LoginCallback {
	private final ForumNewThreadFragment fragment;

	SubmitLoginCallback(ForumNewThreadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		fragment.submitThread();
	}

	@Override
	public void onLoginFailed() {
	}
}
