/*
 * Cancel button of the detail screen's leave dialog.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Stays on the thread with the draft.
 */
final class OnExitDismissListener implements View.OnClickListener {
	private final ForumDetailFragment fragment;
	private final ConfirmDialog2 dialog;

	OnExitDismissListener(ForumDetailFragment fragment, ConfirmDialog2 dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog closes, so the screen and its reply field stay as they were.
		dialog.dismiss();
	}
}
