/*
 * Makes every tap on the loading view retry loadCodes on the same activity, whether it showed no
 * network, empty or a message.
 */
package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.view.LoadingListener;

/**
 * A tap on the loading view loads the tao codes again.
 */
final class LoadingRetryListener implements LoadingListener {
	final GiftTaoActivity activity;

	LoadingRetryListener(GiftTaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoNetworkClick() {
		activity.loadCodes();
	}

	@Override
	public void onEmptyClick() {
		activity.loadCodes();
	}

	@Override
	public void onMessageClick() {
		activity.loadCodes();
	}
}
