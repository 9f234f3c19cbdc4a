/*
 * Serves two screens, chosen by constructor. Exactly one of activity and fragment is set, and
 * onResponse picks its branch by which one.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;

/**
 * A user's profile fills the user page's header (UserInfoActivity) or its info tab
 * (UserInfoFragment).
 */
final class UserInfoCallback implements ResponseListener {
	private UserInfoActivity activity;
	private UserInfoFragment fragment;

	UserInfoCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	UserInfoCallback(UserInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		// The activity branch hides its loading dialog and toasts errors.
		if (activity != null) {
			activity.loadingDialog.hideLoading();
			if (!ResponseChecker.handleError(activity, requestCode, response, R.string.personal_net_error)) {
				UserInfoActivity.bindUserInfo(activity, (UserInfo) response.data);
			}
		} else if (requestCode == ResponseData.OK) {
			UserInfoFragment.showUserInfo(fragment, (UserInfo) response.data);
		}
	}
}
