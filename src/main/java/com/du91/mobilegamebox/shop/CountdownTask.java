/*
 * Blocks in a sleep loop, so it must run off the main thread. Each tick posts message 0 to the
 * activity's handler, which updates the view.
 */
package com.du91.mobilegamebox.shop;

/**
 * Ticks the detail's countdown once a second until the item ends or the screen is closed.
 */
final class CountdownTask implements Runnable {
	private final ShopDetailActivity activity;

	CountdownTask(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Both conditions are checked again after every tick, so the loop stops within about a
		// second of the end time or of finishing.
		while (!activity.isFinishing() && System.currentTimeMillis() < activity.detailData.endTime) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the countdown at once.
				return;
			}
			activity.handler.sendEmptyMessage(0);
		}
	}
}
