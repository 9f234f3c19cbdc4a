/*
 * The cancel button of the leave-draft dialog: it only dismisses the dialog.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Stays with the draft.
 */
final class ExitCancelListener implements View.OnClickListener {
	private final ForumNewThreadFragment fragment;
	private final ConfirmDialog2 dialog;

	ExitCancelListener(ForumNewThreadFragment fragment, ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
