/*
 * All three taps of the loading view (no network, empty or message) do the same thing: they call
 * loadVerifyInfo on the activity again.
 */
package com.du91.mobilegamebox.mymessage;

import com.du91.mobilegamebox.view.LoadingListener;

/**
 * A tap on the loading view of MyMessageFriendVerifyActivity loads the requester's profile again.
 */
final class LoadingRetryListener implements LoadingListener {
	private final MyMessageFriendVerifyActivity activity;

	LoadingRetryListener(MyMessageFriendVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNoNetworkClick() {
		activity.loadVerifyInfo();
	}

	@Override
	public void onEmptyClick() {
		activity.loadVerifyInfo();
	}

	@Override
	public void onMessageClick() {
		activity.loadVerifyInfo();
	}
}
