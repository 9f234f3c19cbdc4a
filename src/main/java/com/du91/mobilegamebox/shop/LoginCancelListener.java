/*
 * Cancel button of the sign-in prompt dialog: the tap dismisses the dialog and nothing is
 * requested.
 */
package com.du91.mobilegamebox.shop;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

final class LoginCancelListener implements View.OnClickListener {
	private final ConfirmDialog2 dialog;

	LoginCancelListener(ShopDetailActivity activity, ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
