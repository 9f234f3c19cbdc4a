/*
 * Sends one broadcast when the download list changes, carrying the result of the last install as a
 * boolean extra.
 */
package com.du91.mobilegamebox.download.util;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's screens that the download list changed, with the result of the last install.
 */
public final class DownloadNotifier {

	public static void notifyUpdate(Context context, boolean success) {
		Intent intent = new Intent("com.du91.mobilegamebox.intent.downloadgame");
		// Setting the package limits delivery to this app's own receivers.
		intent.setPackage(context.getPackageName());
		intent.putExtra("success", success);
		context.sendBroadcast(intent);
	}
}
