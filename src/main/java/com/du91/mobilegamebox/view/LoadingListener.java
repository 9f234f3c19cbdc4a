/*
 * Each state's tap has its own method, so a host can react to each state differently.
 */
package com.du91.mobilegamebox.view;

/**
 * Taps on LoadingView's no-network, empty and message states.
 */
public interface LoadingListener {
	void onNoNetworkClick();

	void onEmptyClick();

	void onMessageClick();
}
