/*
 * Handler for CountdownTask's ticks. On each message, whatever its what, it recomputes the time
 * left from the current clock and detailData.endTime and shows it in residueTimeView.
 */
package com.du91.mobilegamebox.shop;

import android.os.Handler;
import android.os.Message;

import com.du91.mobilegamebox.shop.util.ShopFormatter;

/**
 * Shows the time left of the item at each countdown tick.
 */
final class DetailHandler extends Handler {
	private final ShopDetailActivity activity;

	DetailHandler(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Computed from the clock at each tick, so a delayed message does not make the display
		// drift.
		activity.residueTimeView.setText(ShopFormatter.formatResidueTime(activity,
				System.currentTimeMillis(), activity.detailData.endTime));
	}
}
