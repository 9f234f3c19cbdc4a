/*
 * Closes the friend-delete confirmation dialog without doing anything else. The activity argument
 * is accepted but not kept.
 */
package com.du91.mobilegamebox.myfriend;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * The cancel button of MyFriendsActivity's delete dialog: the friend stays.
 */
final class CancelDeleteListener implements View.OnClickListener {
	private final ConfirmDialog2 dialog;

	CancelDeleteListener(MyFriendsActivity activity, ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
