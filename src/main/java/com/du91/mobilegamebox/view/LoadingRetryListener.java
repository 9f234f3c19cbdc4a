/*
 * Maps all three LoadingListener taps to the same PageLoadLayout.reload call, so it makes no
 * difference which state was tapped.
 */
package com.du91.mobilegamebox.view;

/**
 * Any tap on the loading view's states reloads the list.
 */
final class LoadingRetryListener implements LoadingListener {
	private final PageLoadLayout layout;

	LoadingRetryListener(PageLoadLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onNoNetworkClick() {
		layout.reload();
	}

	@Override
	public void onEmptyClick() {
		layout.reload();
	}

	@Override
	public void onMessageClick() {
		layout.reload();
	}
}
