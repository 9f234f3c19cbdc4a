/*
 * Hands a URL to the system DownloadManager in one call. The manager owns the transfer and its
 * notification from then on.
 */
package com.du91.mobilegamebox.download.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Downloads a file of a forum (its game) through the system download manager, which shows the
 * progress in the notification bar.
 */
public final class DownloadHelper {
	private final Context context;
	private final String url;

	/**
	 * Private, so instances come only from the factory method from.
	 */
	private DownloadHelper(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public static DownloadHelper from(Context context, String url) {
		return new DownloadHelper(context, url);
	}

	public void startDownload() {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// The notification stays visible while the download runs and after it completes. No
		// destination is set, so the manager picks the file's location.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}
}
