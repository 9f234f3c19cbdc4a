/*
 * Logs each step of a task's life under the tag DownloadTask. Every public method passes a fixed
 * event word to write together with the task's game.
 */
package com.du91.mobilegamebox.download.util;

import android.content.Context;

import com.du91.mobilegamebox.download.GameInfo;
import com.du91.mobilegamebox.notify.Logger;

/**
 * Writes each step of a task's life to the app's log.
 */
public final class TaskRecordWriter {

	private static void write(String event, GameInfo info) {
		// The line reads event, package and version code separated by spaces, for example "stopped
		// com.example.game 12".
		Logger.info("DownloadTask", event + " " + info.getPackageName() + " " + info.getVersionCode());
	}

	public static void recordStopped(Context context, GameInfo info) {
		write("stopped", info);
	}

	public static void recordRemoved(Context context, GameInfo info) {
		write("removed", info);
	}

	public static void writeSilentInstalling(Context context, GameInfo info) {
		write("silent installing", info);
	}

	public static void writeDownloading(Context context, GameInfo info) {
		write("downloading", info);
	}

	public static void writeCancelled(Context context, GameInfo info) {
		write("cancelled", info);
	}

	public static void writeFailed(Context context, GameInfo info) {
		write("failed", info);
	}

	public static void writeInstallFailed(Context context, GameInfo info) {
		write("install failed", info);
	}

	public static void writeSuccess(Context context, GameInfo info, String apkPath) {
		// The event text carries the APK path and ends with a colon, giving for example
		// "downloaded to /x/com.example.game_12.apk: com.example.game 12".
		write("downloaded to " + apkPath + ":", info);
	}
}
