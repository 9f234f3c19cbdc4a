/*
 * Only dismisses the dialog; the activity argument is not stored, and no request is sent.
 */
package com.du91.mobilegamebox.mymessage;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * The cancel button of MyMessageListActivity's delete dialog: the message stays.
 */
final class DeleteCancelListener implements View.OnClickListener {
	private final ConfirmDialog2 dialog;

	DeleteCancelListener(MyMessageListActivity activity, ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
