/*
 * Bundles the installed AppInfo for a game's package, an optional TaskObserver and an extra object
 * parsed from the game's stat type; create builds one from a GameInfo.
 */
package com.du91.mobilegamebox.download;

import android.content.Context;

import com.du91.mobilegamebox.download.util.PackageHelper;

public final class DownloadRecord {
	private AppInfo appInfo;
	private TaskObserver callback;
	private Object extra;
	private boolean handled;
	
	public static DownloadRecord create(final Context context, GameInfo task) {
		DownloadRecord record = new DownloadRecord();
		record.setAppInfo(PackageHelper.getAppInfo(context, task.getPackageName()));
		// No observer is attached at creation; one can be set later through setCallback.
		record.setCallback(null);
		// Assumes the game's extra is a GameStat; any other extra type throws ClassCastException.
		record.setExtra(ExtraParser.parse(((GameStat)task.getExtra()).type));
		return	record;
	}
	public final AppInfo getAppInfo() {
		return appInfo;
	}
	public final void setCallback(TaskObserver callback) {
		this.callback = callback;
	}
	public final void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}
	public final void setExtra(Object extra) {
		this.extra = extra;
	}
	public final Object getExtra() {
		return extra;
	}
	/** Set once the download manager has dealt with this record. */
	public final void markHandled() {
		handled = true;
	}
	public final TaskObserver getCallback(){
		return callback;
	}
}
