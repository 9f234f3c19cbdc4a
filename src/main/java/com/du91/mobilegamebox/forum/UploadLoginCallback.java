/*
 * Keeps the image Uri picked while signed out: a successful sign-in calls uploadImage with it, and
 * a failed one does nothing, so the image is not uploaded.
 */
package com.du91.mobilegamebox.forum;

import android.net.Uri;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

/**
 * Uploads the image picked while signed out once the sign-in succeeded.
 */
final class UploadLoginCallback implements LoginCallback {
	private final ForumDetailFragment fragment;
	private final Uri image;

	UploadLoginCallback(ForumDetailFragment fragment, Uri image) {
		this.fragment = fragment;
		this.image = image;
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		fragment.uploadImage(image);
	}

	@Override
	public void onLoginFailed() {
	}
}
