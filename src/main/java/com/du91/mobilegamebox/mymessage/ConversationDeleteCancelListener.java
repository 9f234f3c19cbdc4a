/*
 * Only dismisses the dialog; the activity passed to the constructor is not kept, and no request is
 * made.
 */
package com.du91.mobilegamebox.mymessage;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * The cancel button of MyMessageActivity's delete dialog: the conversation stays.
 */
final class ConversationDeleteCancelListener implements View.OnClickListener {
	private final ConfirmDialog2 dialog;

	ConversationDeleteCancelListener(MyMessageActivity activity, ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
