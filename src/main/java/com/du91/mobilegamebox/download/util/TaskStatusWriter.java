/*
 * Updates or deletes the download-table row of a task through the content resolver. The row is
 * matched by package name and version code.
 */
package com.du91.mobilegamebox.download.util;

import android.content.ContentValues;
import android.content.Context;

import com.du91.mobilegamebox.download.GameInfo;
import com.du91.mobilegamebox.download.provider.DownloadProviderContract;

/**
 * Keeps a task's row in the download table in step with the task.
 */
public final class TaskStatusWriter {
	/**
	 * Matching on both columns gives each version of a package its own row.
	 */
	private static final String WHERE = "package_name=? AND version_code=?";

	private static String[] args(GameInfo info) {
		// The version code goes in as a decimal string, for example 12 becomes "12".
		return new String[]{info.getPackageName(), String.valueOf(info.getVersionCode())};
	}

	/** Marks the row's download as complete or not. */
	public static void writeStatus(Context context, GameInfo info, boolean complete) {
		ContentValues values = new ContentValues();
		// The column holds 1 for complete and 0 otherwise, matching the 0/1 the contract
		// describes.
		values.put("download_complete", complete ? 1 : 0);
		context.getContentResolver().update(DownloadProviderContract.CONTENT_URI, values, WHERE, args(info));
	}

	/** Removes the row of a task that left the list. */
	public static void deleteRow(Context context, GameInfo info) {
		context.getContentResolver().delete(DownloadProviderContract.CONTENT_URI, WHERE, args(info));
	}
}
