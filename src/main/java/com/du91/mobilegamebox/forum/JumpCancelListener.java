/*
 * The cancel button of the jump dialog: it only dismisses the dialog.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.InputDialog;

/**
 * Stays where the list is.
 */
final class JumpCancelListener implements View.OnClickListener {
	private final ForumDetailFragment fragment;
	private final InputDialog dialog;

	JumpCancelListener(ForumDetailFragment fragment, InputDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
