/*
 * A Runnable that calls refresh on the fragment's listHelper. The helper is read when run()
 * executes, so it must exist by then.
 */
package com.du91.mobilegamebox.shop;

/**
 * Reloads the exchange list.
 */
final class ConversionListLoadTask implements Runnable {
	private final ShopConversionFragment fragment;

	ConversionListLoadTask(ShopConversionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listHelper.refresh();
	}
}
