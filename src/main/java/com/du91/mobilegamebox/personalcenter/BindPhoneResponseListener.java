/*
 * Handles the confirm step of a phone bind for the profile edit screen. It holds the dialog so
 * that the dialog closes only once the server accepts the code.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.personalcenter.dialog.BindPhoneDialog;

/**
 * The answer to a phone bind: the dialog closes and the profile is loaded again, or the error is
 * shown.
 */
final class BindPhoneResponseListener implements ResponseListener {
	private final ModifyPersonalInfoActivity activity;
	private final BindPhoneDialog dialog;

	BindPhoneResponseListener(ModifyPersonalInfoActivity activity, BindPhoneDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		// On failure, handleError toasts the message and the dialog stays open for another try. On
		// success the dialog closes, then loadUserInfo fetches the profile again.
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
			dialog.dismiss();
			activity.loadUserInfo();
		}
	}
}
