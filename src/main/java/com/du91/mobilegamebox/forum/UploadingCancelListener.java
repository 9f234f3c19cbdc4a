/*
 * Cancel button of the new-thread screen's dialog about unfinished uploads; it only closes the
 * dialog, so nothing is posted and posting can be tried again.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Waits for the images still uploading.
 */
final class UploadingCancelListener implements View.OnClickListener {
	private final ForumNewThreadFragment fragment;
	private final ConfirmDialog2 dialog;

	UploadingCancelListener(ForumNewThreadFragment fragment, ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
