/*
 * Reply handler for loading the profile edit screen. It always hides the loading dialog first. On
 * success it binds response.data as a UserInfo; on failure it toasts the server message, falling
 * back to personal_net_error.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;

/**
 * The signed-in user's profile fills the edit screen, or the error is shown.
 */
final class PersonalInfoCallback implements ResponseListener {
	private final ModifyPersonalInfoActivity activity;

	PersonalInfoCallback(ModifyPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		activity.loadingDialog.hideLoading();
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
			ModifyPersonalInfoActivity.bindUserInfo(activity, (UserInfo) response.data);
		}
	}
}
