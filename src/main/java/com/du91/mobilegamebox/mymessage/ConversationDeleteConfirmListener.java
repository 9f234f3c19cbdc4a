/*
 * Dismisses the dialog, shows a loading dialog and sends message/delete for the item's type and
 * id. The answer hides the loading dialog and, on success, reloads the centre's adapter.
 */
package com.du91.mobilegamebox.mymessage;

import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.mymessage.model.Message;
import com.du91.mobilegamebox.mymessage.request.MessageRequest;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * The confirm button of MyMessageActivity's delete dialog: deletes the conversation, then the
 * centre is loaded again (or the error shown).
 */
final class ConversationDeleteConfirmListener implements View.OnClickListener {
	private final MyMessageActivity activity;
	private final ConfirmDialog2 dialog;
	private final Message item;

	ConversationDeleteConfirmListener(MyMessageActivity activity, ConfirmDialog2 dialog, Message item) {
		this.activity = activity;
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Created on the first delete and then kept on the activity, so later deletes reuse it.
		if (activity.progressDialog == null) {
			activity.progressDialog = new LoadingDialog(activity, activity.getString(R.string.deleting));
		}
		activity.progressDialog.showLoading();
		MessageRequest.delete(activity, item.type, item.id).execute(new ResponseListener() {
			@Override
			public void onResponse(int requestCode, ResponseData response) {
				// Hidden before the error check, so it also closes on failure.
				activity.progressDialog.hideLoading();
				if (!ResponseChecker.handleError(activity, requestCode, response, R.string.error_net)) {
					// Reached only on success; otherwise handleError has dealt with the answer and
					// the list stays as it was.
					activity.adapter.reload();
				}
			}
		});
	}
}
