/*
 * A Runnable that, each time it runs, refreshes the list helper held by the given fragment.
 */
package com.du91.mobilegamebox.shop;

/**
 * Reloads the draw list.
 */
final class DrawListLoadTask implements Runnable {
	private final ShopDrawFragment fragment;

	DrawListLoadTask(ShopDrawFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listHelper.refresh();
	}
}
