/*
 * Carries the result of a login started for a delete. Success calls deleteThread on the fragment,
 * and failure is ignored.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Asks to delete the thread once the sign-in it waited for succeeded.
 */
final class DeleteLoginCallback implements LoginCallback {
	private final ForumDetailFragment fragment;

	DeleteLoginCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		fragment.deleteThread();
	}

	@Override
	public void onLoginFailed() {
	}
}
