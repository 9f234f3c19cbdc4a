/*
 * Each constructor sets exactly one of the two fragment fields. On dismiss the current time goes
 * into that fragment's lastPopupTime, which the fragment can compare with the time of a later tap.
 */
package com.du91.mobilegamebox.forum;

import android.widget.PopupWindow;

/**
 * Notes when a screen's popup menu closed, so the tap that closed it does not open it again.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	private ForumThreadFragment threadFragment;
	private ForumDetailFragment detailFragment;

	PopupDismissListener(ForumThreadFragment fragment) {
		this.threadFragment = fragment;
	}

	PopupDismissListener(ForumDetailFragment fragment) {
		this.detailFragment = fragment;
	}

	@Override
	public void onDismiss() {
		if (threadFragment != null) {
			threadFragment.lastPopupTime = System.currentTimeMillis();
		} else {
			detailFragment.lastPopupTime = System.currentTimeMillis();
		}
	}
}
