/*
 * First step of unbinding a phone. It hides the loading dialog, and on success opens the dialog
 * where UnbindConfirmListener then sends the entered code. On failure handleError toasts, and no
 * dialog opens.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * Once the server has texted a code to the bound phone, the dialog asks for it.
 */
final class PhoneUnbindCallback implements ResponseListener {
	private final ModifyPersonalInfoActivity activity;

	PhoneUnbindCallback(ModifyPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		activity.loadingDialog.hideLoading();
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
			activity.showUnbindPhoneDialog();
		}
	}
}
