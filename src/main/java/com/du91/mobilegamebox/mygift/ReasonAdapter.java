package com.du91.mobilegamebox.mygift;

/**
 * Loads the signed gifts when the tab is shown.
 */
final class ReasonAdapter implements Runnable {
	final GiftSignedFragment fragment;

	ReasonAdapter(GiftSignedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listController.refresh();
	}
}
