/*
 * Carries the result of a login started for a report. Success calls accuseThread on the detail
 * fragment, and failure does nothing, so the screen stays as it was.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Opens the report once the sign-in it waited for succeeded.
 */
final class AccuseLoginCallback implements LoginCallback {
	private final ForumDetailFragment fragment;

	AccuseLoginCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		fragment.accuseThread();
	}

	@Override
	public void onLoginFailed() {
	}
}
