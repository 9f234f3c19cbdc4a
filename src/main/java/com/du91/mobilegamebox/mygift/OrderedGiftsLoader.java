/*
 * As a Runnable it can be posted to a handler; run only forwards to the fragment's refreshData.
 */
package com.du91.mobilegamebox.mygift;

/**
 * Reads the ordered gifts when the tab is shown.
 */
final class OrderedGiftsLoader implements Runnable {
	final GiftOrderedFragment fragment;

	OrderedGiftsLoader(GiftOrderedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshData();
	}
}
