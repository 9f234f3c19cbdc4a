/*
 * Confirm button of that dialog. It closes the dialog, shows the loading dialog and sends a
 * NewThreadRequest for forum fid with the subject and message captured when the dialog opened and
 * the ids from getImageIds; the fragment itself is the response listener.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

import com.du91.mobilegamebox.forum.request.NewThreadRequest;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Posts the thread now, with the images uploaded so far.
 */
final class UploadingConfirmListener implements View.OnClickListener {
	private final ForumNewThreadFragment fragment;
	private final ConfirmDialog2 dialog;
	private final String subject;
	private final String message;

	UploadingConfirmListener(ForumNewThreadFragment fragment, ConfirmDialog2 dialog, String subject,
			String message) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.subject = subject;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Shown before the request is handed over, so it covers the whole send; hiding it is left
		// to the fragment's response handling.
		fragment.loadingDialog.showLoading();
		fragment.onNewRequestHandle(NewThreadRequest.create(fragment.getActivity(), fragment.fid, subject,
				message, fragment.getImageIds()).setResponseListener(fragment));
	}
}
