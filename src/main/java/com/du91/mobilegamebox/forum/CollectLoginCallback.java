/*
 * Carries the result of a login started for a favorite. Success calls collectThread on the
 * fragment, and failure is ignored.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Collects the thread once the sign-in it waited for succeeded.
 */
final class CollectLoginCallback implements LoginCallback {
	private final ForumDetailFragment fragment;

	CollectLoginCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		fragment.collectThread();
	}

	@Override
	public void onLoginFailed() {
	}
}
