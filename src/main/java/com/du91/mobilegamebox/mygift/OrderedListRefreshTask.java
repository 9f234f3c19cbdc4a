/*
 * Runnable whose run calls refresh on the fragment's listController; it keeps no state besides the
 * fragment.
 */
package com.du91.mobilegamebox.mygift;

/**
 * Shows the rows just handed to the adapter, or the empty text.
 */
final class OrderedListRefreshTask implements Runnable {
	final GiftOrderedFragment fragment;

	OrderedListRefreshTask(GiftOrderedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listController.refresh();
	}
}
