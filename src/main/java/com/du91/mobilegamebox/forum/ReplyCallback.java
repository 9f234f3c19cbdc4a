/*
 * Listener for reply requests, reached from SendConfirmListener and, through ReplyUploadCallback,
 * from voice replies. On success it shows a toast, empties the text field and the image selector,
 * then calls onReplyFinished(true). On an error it only hides the loading dialog.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * A reply was sent: the draft is cleared and the posts reload (the reload ends the loading
 * dialog); a failure keeps the draft.
 */
final class ReplyCallback implements ResponseListener {
	private final ForumDetailFragment fragment;

	ReplyCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		// A response that arrives after the fragment has left its activity is ignored.
		if (fragment.getActivity() == null) {
			return;
		}
		// handleError returns true when it has dealt with a failure, using forum_send_fail as the
		// message; the typed text and images stay for another try.
		if (ResponseChecker.handleError(fragment.getActivity(), code, response, R.string.forum_send_fail)) {
			fragment.progressDialog.hideLoading();
			return;
		}
		ToastUtils.show(fragment.getActivity(), R.string.forum_send_success);
		fragment.chatEdit.setText("");
		fragment.imageSelector.clearAll();
		fragment.onReplyFinished(true);
	}
}
