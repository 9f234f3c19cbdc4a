/*
 * Confirm button of the draw dialog: it dismisses the dialog first, then hands control to the
 * activity's sign-in check, which decides whether the exchange is sent.
 */
package com.du91.mobilegamebox.shop;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * A confirmed draw goes on behind the sign-in check.
 */
final class DrawConfirmListener implements View.OnClickListener {
	private final ShopDetailActivity activity;
	private final ConfirmDialog2 dialog;

	DrawConfirmListener(ShopDetailActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.checkLoginAndExchange();
	}
}
