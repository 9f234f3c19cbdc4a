/*
 * Item click handler of the sex picker. which indexes R.array.sex_array, so the order of that
 * array decides the value that is saved.
 */
package com.du91.mobilegamebox.personalcenter;

import android.content.DialogInterface;

import com.du91.mobilegamebox.R;

/**
 * The sex picked in the picker is shown and marked as a change.
 */
final class SexSelectListener implements DialogInterface.OnClickListener {
	private final ModifyPersonalInfoActivity activity;

	SexSelectListener(ModifyPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The index is kept boxed, since SaveConfirmListener casts this tag to Integer.
		activity.sexView.setTag(Integer.valueOf(which));
		activity.sexView.setText(activity.getResources().getStringArray(R.array.sex_array)[which]);
		activity.infoChanged = true;
		// The picker is closed here, once the pick is applied.
		dialog.dismiss();
	}
}
