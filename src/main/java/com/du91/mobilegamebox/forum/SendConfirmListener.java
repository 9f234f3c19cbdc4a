/*
 * Confirm button of that dialog. It closes the dialog, shows the loading dialog and sends a
 * ReplyRequest with the thread id, the message captured when the dialog opened and the ids from
 * joinUploadedImages; ReplyCallback handles the result.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

import com.du91.mobilegamebox.forum.request.ReplyRequest;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Sends the reply now, with the images uploaded so far.
 */
final class SendConfirmListener implements View.OnClickListener {
	private final ForumDetailFragment fragment;
	private final ConfirmDialog2 dialog;
	private final String message;

	SendConfirmListener(ForumDetailFragment fragment, ConfirmDialog2 dialog, String message) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The loading dialog stays up until ReplyCallback hides it on failure or the reload after
		// a success ends it.
		fragment.progressDialog.showLoading();
		fragment.onNewRequestHandle(ReplyRequest.create(fragment.getActivity(), fragment.threadId, message,
				fragment.joinUploadedImages()).setListener(new ReplyCallback(fragment)));
	}
}
