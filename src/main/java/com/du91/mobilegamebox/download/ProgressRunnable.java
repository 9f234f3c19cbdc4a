/*
 * Carries one progress report to the main thread and drops it if the download was cancelled after
 * posting, so a stopped task shows no further progress.
 */
package com.du91.mobilegamebox.download;

final class ProgressRunnable implements Runnable {

	private final long received, total;
	final Downloader downloader;

	ProgressRunnable(Downloader downloader, long received, long total) {
		this.downloader = downloader;
		this.received = received;
		this.total = total;
	}

	@Override
	public final void run() {
		if (downloader.cancelled) {
			return;
		}

		downloader.listener.onProgress(received, total);
	}

}
