/*
 * Delivers a failure on the main thread, passing the cancel flag, then ends the round with
 * onPostDownload.
 */
package com.du91.mobilegamebox.download;

final class FailRunnable implements Runnable {

	final Downloader downloader;

	FailRunnable(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		
		downloader.listener.onFail(downloader.cancelled);
		downloader.listener.onPostDownload();
	}

}
