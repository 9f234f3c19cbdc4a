/*
 * Delivers a finished download on the main thread, then calls onPostDownload, in the same order as
 * notifyDownloadFinish.
 */
package com.du91.mobilegamebox.download;

final class FinishRunnable implements Runnable {

	final Downloader downloader;

	FinishRunnable(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
	
		downloader.listener.onDownloadFinish();
		downloader.listener.onPostDownload();
	}

}
