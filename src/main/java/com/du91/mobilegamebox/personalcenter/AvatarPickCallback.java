/*
 * Routes AvatarPickDialog's two choices to PersonalcenterFragment: takePhoto for the camera and
 * pickImageFromGallery for the gallery. It holds no state besides the fragment.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.personalcenter.dialog.AvatarPickDialog;

/**
 * The new avatar's source: the camera or the gallery.
 */
final class AvatarPickCallback implements AvatarPickDialog.OnPickListener {
	private final PersonalcenterFragment fragment;

	AvatarPickCallback(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTakePhoto() {
		fragment.takePhoto();
	}

	@Override
	public void onPickImage() {
		fragment.pickImageFromGallery();
	}
}
