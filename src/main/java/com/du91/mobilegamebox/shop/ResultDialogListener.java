/*
 * Button of the result message dialog: it dismisses the dialog, then requests the item detail
 * again so the screen shows the counts after the exchange.
 */
package com.du91.mobilegamebox.shop;

import android.view.View;

import com.du91.mobilegamebox.view.dialog.MessageDialog;

/**
 * Closing the result loads the item again, with its new stock.
 */
final class ResultDialogListener implements View.OnClickListener {
	private final ShopDetailActivity activity;
	private final MessageDialog dialog;

	ResultDialogListener(ShopDetailActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestDetail();
	}
}
