/*
 * Click handler of the item's operation button, bound to the detail it was built with. It picks
 * the dialog by operationType: 2 shows the draw dialog, and any other value shows the exchange
 * dialog.
 */
package com.du91.mobilegamebox.shop;

import android.view.View;

import com.du91.mobilegamebox.shop.model.ShopDetailData;

/**
 * The operation button: a draw item asks to draw, any other to exchange.
 */
final class OperationClickListener implements View.OnClickListener {
	private final ShopDetailActivity activity;
	private final ShopDetailData detail;

	OperationClickListener(ShopDetailActivity activity, ShopDetailData detail) {
		this.activity = activity;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		if (detail.operationType == 2) {
			activity.showDrawDialog(detail);
		} else {
			activity.showConversionDialog(detail);
		}
	}
}
