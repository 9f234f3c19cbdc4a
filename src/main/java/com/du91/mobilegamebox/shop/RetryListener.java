/*
 * Loading-view listener whose three taps, no network, empty and message, all do the same thing:
 * ask the activity to request the item detail again.
 */
package com.du91.mobilegamebox.shop;

import com.du91.mobilegamebox.view.LoadingListener;

/**
 * A tap on the loading view's failure states loads the item again.
 */
final class RetryListener implements LoadingListener {
	private final ShopDetailActivity activity;

	RetryListener(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoNetworkClick() {
		activity.requestDetail();
	}

	@Override
	public void onEmptyClick() {
		activity.requestDetail();
	}

	@Override
	public void onMessageClick() {
		activity.requestDetail();
	}
}
