/*
 * Listens to a list controller's state and calls the fragment's refreshData only on STATE_FAILED.
 * Every other state is ignored.
 */
package com.du91.mobilegamebox.mygift;

import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.abs.OnLoadStateListener;

/**
 * A failed list load reads the ordered gifts again.
 */
final class LoadFailedListener implements OnLoadStateListener {
	final GiftOrderedFragment fragment;

	LoadFailedListener(GiftOrderedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged(int newState) {
		if (newState == ListController.STATE_FAILED) {
			fragment.refreshData();
		}
	}
}
