/*
 * The confirm button of the delete dialog. It dismisses the dialog, shows the fragment's loading
 * dialog and sends the delete request. On success the activity finishes after a toast.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.forum.request.DeleteThreadRequest;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Deletes the thread; once it is gone the screen closes.
 */
final class DeleteConfirmListener implements View.OnClickListener {
	private final ForumDetailFragment fragment;
	private final ConfirmDialog2 dialog;

	DeleteConfirmListener(ForumDetailFragment fragment, ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The confirm dialog closes before the request starts, so only the loading dialog stays on
		// screen.
		dialog.dismiss();
		fragment.progressDialog.showLoading();
		fragment.onNewRequestHandle(DeleteThreadRequest.create(fragment.getActivity(), fragment.threadId)
				.setListener(new ResponseListener() {
					@Override
					public void onResponse(int code, ResponseData response) {
						// The answer may come after the fragment is detached. In that case the
						// loading dialog is left alone, and nothing is shown.
						if (fragment.getActivity() == null) {
							return;
						}
						fragment.progressDialog.hideLoading();
						// handleError receives forum_delete_failed as the text for a failure. Only
						// a false result means the thread is gone.
						if (!ResponseChecker.handleError(fragment.getActivity(), code, response,
								R.string.forum_delete_failed)) {
							ToastUtils.show(fragment.getActivity(), R.string.forum_delete_success);
							fragment.getActivity().finish();
						}
					}
				}));
	}
}
