/*
 * Cancel listener for the validation ConfirmDialog: a click only dismisses the dialog, and the
 * stored parent handler is not read here.
 */
package com.du91.mobilegamebox.gift;

import android.view.View;

import com.du91.mobilegamebox.common.dialog.ConfirmDialog;

final class GiftDialogDismissListener implements View.OnClickListener {
	final GiftValidateResponseHandler parent;
	private final ConfirmDialog dialog;

	GiftDialogDismissListener(GiftValidateResponseHandler parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
