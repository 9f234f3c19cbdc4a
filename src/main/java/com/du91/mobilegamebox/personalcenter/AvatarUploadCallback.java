/*
 * Upload reply handler: on success, response.data is read as the new avatar's URL string and
 * loaded into the fragment's avatar view.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * The uploaded avatar's URL replaces the one shown; a failed upload is told.
 */
final class AvatarUploadCallback implements ResponseListener {
	private final PersonalcenterFragment fragment;

	AvatarUploadCallback(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		// A fragment no longer attached has no activity for the view or the toast, so the reply is
		// dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		if (requestCode == ResponseData.OK) {
			fragment.avatarView.loadAvatarUrl((String) response.data);
		} else {
			ToastUtils.show(fragment.getActivity(), R.string.avatar_upload_failed);
		}
	}
}
