/*
 * Second step of unbinding: sends the bound phone from activity.userInfo with the code typed into
 * the dialog, then loads the profile again once the server agrees.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.personalcenter.request.PhoneUnbindRequest;
import com.du91.mobilegamebox.view.dialog.InputDialog;

/**
 * Sends the entered code to unbind the phone; once done, the profile is loaded again.
 */
final class UnbindConfirmListener implements View.OnClickListener, ResponseListener {
	private final ModifyPersonalInfoActivity activity;
	private final InputDialog dialog;

	UnbindConfirmListener(ModifyPersonalInfoActivity activity, InputDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog.showLoading();
		// activity.userInfo must already be loaded, because its phone is read here.
		PhoneUnbindRequest.build(activity, activity.userInfo.phone).addParam("code", dialog.getInput())
				.execute(this);
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		activity.loadingDialog.hideLoading();
		// On failure handleError toasts the text; the dialog is not dismissed by this class.
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
			activity.loadUserInfo();
		}
	}
}
