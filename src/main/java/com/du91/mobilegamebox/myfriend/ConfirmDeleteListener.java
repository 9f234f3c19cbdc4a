/*
 * Confirms a friend delete from the dialog. It reads the selected friend from the activity at
 * click time and asks the activity to delete that uid.
 */
package com.du91.mobilegamebox.myfriend;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * The confirm button of MyFriendsActivity's delete dialog: deletes the chosen friend.
 */
final class ConfirmDeleteListener implements View.OnClickListener {
	private final MyFriendsActivity activity;
	private final ConfirmDialog2 dialog;

	ConfirmDeleteListener(MyFriendsActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the dialog is gone before the delete request begins.
		dialog.dismiss();
		activity.deleteFriend(activity.selectedFriend.uid);
	}
}
