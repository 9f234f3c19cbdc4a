/*
 * Cancel button of the save prompt. It sends nothing and leaves through superOnBackPressed, the
 * same exit SaveConfirmListener takes after a successful save.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Leaves the screen without saving.
 */
final class SaveCancelListener implements View.OnClickListener {
	private final ModifyPersonalInfoActivity activity;

	SaveCancelListener(ModifyPersonalInfoActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.superOnBackPressed();
	}
}
