/*
 * A click does nothing and the constructor keeps neither argument, so no request is sent.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.InputDialog;

/**
 * Cancelling the unbind leaves the phone bound; the dialog closes itself.
 */
final class UnbindCancelListener implements View.OnClickListener {
	UnbindCancelListener(ModifyPersonalInfoActivity activity, InputDialog dialog) {
	}

	@Override
	public void onClick(View v) {
	}
}
