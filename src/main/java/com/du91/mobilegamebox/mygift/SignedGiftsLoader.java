/*
 * Runnable whose run only calls refresh on the signed-gifts fragment's listController.
 */
package com.du91.mobilegamebox.mygift;

/**
 * Loads the signed gifts when the tab is shown.
 */
final class SignedGiftsLoader implements Runnable {
	final GiftSignedFragment fragment;

	SignedGiftsLoader(GiftSignedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listController.refresh();
	}
}
