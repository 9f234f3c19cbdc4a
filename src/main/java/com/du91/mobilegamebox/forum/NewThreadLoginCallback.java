/*
 * Given to a sign-in flow by the thread list screen: a successful sign-in opens the new-thread
 * screen, and a failed one does nothing, so the user stays on the list.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Opens the new-thread screen once the sign-in it waited for succeeded.
 */
final class NewThreadLoginCallback implements LoginCallback {
	private final ForumThreadFragment fragment;

	NewThreadLoginCallback(ForumThreadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		fragment.openNewThread();
	}

	@Override
	public void onLoginFailed() {
	}
}
