/*
 * Reply handler for the personal center header: on success, response.data is cast to UserInfo and
 * bound. Any failure is silent, with no toast, and the header keeps what it showed.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;

/**
 * The signed-in user's profile fills the header.
 */
final class PersonalCenterInfoCallback implements ResponseListener {
	private final PersonalcenterFragment fragment;

	PersonalCenterInfoCallback(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		if (requestCode == ResponseData.OK) {
			PersonalcenterFragment.bindUserInfo(fragment, (UserInfo) response.data);
		}
	}
}
