/*
 * Handles the server's answer to a password change for ModifyPasswordActivity, using its
 * loadingDialog field.
 */
package com.du91.mobilegamebox.account;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * The reply to a password change: an error is shown and the screen stays; success is shown with
 * the user name and the screen closes.
 */
final class ModifyPasswordCallback implements ResponseListener {
	private final ModifyPasswordActivity activity;
	private final String username;

	ModifyPasswordCallback(ModifyPasswordActivity activity, String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		// Hidden first so the dialog goes away on failure as well as on success.
		activity.loadingDialog.hideLoading();
		// handleError returns true when it has dealt with an error, passing modify_pwd_failed as
		// its message; nothing else then happens.
		if (ResponseChecker.handleError(activity, code, response, R.string.modify_pwd_failed)) {
			return;
		}
		// The user name fills the success string's format argument.
		ToastUtils.show(activity, activity.getString(R.string.modify_pwd_success, username));
		activity.finish();
	}
}
