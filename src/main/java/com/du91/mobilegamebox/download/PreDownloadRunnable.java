/*
 * Runs onPreDownload on the main thread when Downloader.start is called from another thread.
 */
package com.du91.mobilegamebox.download;

final class PreDownloadRunnable implements Runnable {

	final Downloader downloader;

	PreDownloadRunnable(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void run() {
		
		downloader.listener.onPreDownload();
	}

}
