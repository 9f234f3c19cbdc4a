/*
 * Calls fullScroll(FOCUS_RIGHT) on the selector's scrollView, which moves it to its rightmost
 * content.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

/**
 * Scrolls the previews to the end, where the newest one is.
 */
final class ScrollRunnable implements Runnable {
	private final ImageSelector selector;

	ScrollRunnable(ImageSelector selector) {
		this.selector = selector;
	}

	@Override
	public void run() {
		selector.scrollView.fullScroll(View.FOCUS_RIGHT);
	}
}
