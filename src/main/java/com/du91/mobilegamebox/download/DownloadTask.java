/*
 * Tracks one game download through states 0 to 6, listed on the state field. newQueueingTask
 * inserts a provider row. start creates a Downloader that calls back into the DownloadListener
 * methods on the main thread. onDownloadFinish checks the size, renames the temp file to the APK
 * path and tries to install. Each change is pushed to the shared manager through
 * notifyStateChanged, and onPostDownload drops the Downloader and asks the manager to start queued
 * tasks.
 */
package com.du91.mobilegamebox.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.request.StatsReporter;
import com.du91.mobilegamebox.download.util.FileUtils;
import com.du91.mobilegamebox.download.util.PackageHelper;
import com.du91.mobilegamebox.download.util.SilentInstaller;
import com.du91.mobilegamebox.download.util.TaskRecordWriter;
import com.du91.mobilegamebox.download.util.TaskRestoreData;
import com.du91.mobilegamebox.download.util.TaskStatusWriter;
import com.du91.mobilegamebox.download.provider.DownloadProviderContract;
import com.du91.mobilegamebox.notify.Logger;
import com.du91.mobilegamebox.util.ToastUtils;

final class DownloadTask implements DownloadListener{
	GameInfo game;
	private Downloader downloader;
	private Context context;
	/**
	 * Creation time in milliseconds; TaskComparator orders tasks within one group by it, older
	 * first.
	 */
	long createTime;
	private long receivedSize;
	private long fileSize;
	private String apkPath;
	private String tempPath;
	// 0 invalid, 1 queueing, 2 running, 3 failed, 4 downloaded,
	// 5 silently installing, 6 stopped
	int state;
	/**
	 * Set by stop; sendLatestStateTo passes it to onFailed when the task is in state 3.
	 */
	private boolean stopping = false;
	
	private DownloadTask(){
		super();
		createTime = System.currentTimeMillis();
	}
	
	public static DownloadTask newQueueingTask(final Context context, GameInfo task) {
		DownloadTask downloadTask = new DownloadTask();
		downloadTask.game = task;
		downloadTask.receivedSize = 0;
		// Starts at the catalog size; onProgress replaces it with the total the worker reports.
		downloadTask.fileSize = task.getSizeBytes();
		downloadTask.state = 1;
		ContentValues values=null;
		values=new ContentValues();
		values.put("game_label", task.getLabel());
		values.put("icon_url", task.getIconUrl());
		values.put("package_name",task.getPackageName());
		values.put("version_code", task.getVersionCode());
		values.put("package_size_bytes", task.getSizeBytes());
		values.put("download_url", task.getDownloadUrl());
		values.put("download_complete", 0);
		// The extra must be a GameStat; a null type is stored as an empty string.
		values.put("download_count",((GameStat) task.getExtra()).count);
		String type=((GameStat) task.getExtra()).type;
		if(type==null){
			type="";
		}
		values.put("game_type", type);
		context.getContentResolver().insert(DownloadProviderContract.CONTENT_URI, values);
		return downloadTask;
	}

	private static boolean isSelfPackage(Context c, String pkg) {
		return c.getPackageName().equals(pkg);
	}

	/**
	 * Computed once and cached; both paths depend only on package name and version code.
	 */
	private String getApkPath(Context context) {
		if (apkPath == null) {
			apkPath = FileUtils.getApkPath(context, game.getPackageName(),
					game.getVersionCode());
		}
		return apkPath;
	}

	private String getTempPath(Context context) {
		if (tempPath == null) {
			tempPath = FileUtils.getTempPath(context, game.getPackageName(),
					game.getVersionCode());
		}
		return tempPath;
	}
	
	/**
	 * Returns true when an install was started. This app's own package always goes to
	 * PackageHelper.install, and other packages are installed silently only if the
	 * download_silence_install preference is true. False leaves the install to the caller.
	 */
	private boolean installIfPossible(Context context){
		if(isSelfPackage(context, game.getPackageName())){
			PackageHelper.install(context, getApkPath(context));
			return true;
		}
		
		SharedPreferences pref=context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
		if(pref.getBoolean("download_silence_install", false)==true){
			// State 5 is published before installing; SilentInstallCallback later moves the task
			// on.
			state = 5;
			notifyStateChanged(context);
			TaskRecordWriter.writeSilentInstalling(context, game);
			SilentInstaller installer = new SilentInstaller(context, getApkPath(context));
			installer.setListener(new SilentInstallCallback(this, context));
			installer.install();
			return true;
		}
		
		return false;
	}
	
	@Override
	public final void onPreDownload() {
		if (isSelfPackage(context, game.getPackageName())) {
			TaskRecordWriter.writeDownloading(context, game);
		}
		state = 2;
		// Reports the bytes already in the temp file, so a resumed download shows its earlier
		// progress at once.
		onProgress(FileUtils.getFileSize(getTempPath(context)), fileSize);
	}

	@Override
	public final void onProgress(long receivedSize, long fileSize) {
		// State 0 means the task was discarded while the worker ran, so a late callback only
		// removes the temp file.
		if (state == 0) {
			FileUtils.deleteFile(getTempPath(context));
			return;
		}
		this.receivedSize = receivedSize;
		// Long.MAX_VALUE from the worker means no length was known, so the catalog size is kept as
		// the total.
		this.fileSize = fileSize==Long.MAX_VALUE?game.getSizeBytes():fileSize;
		notifyStateChanged(context);
	}

	@Override
	public final void onDownloadFinish() {
		if (state == 0) {
			FileUtils.deleteFile(getTempPath(context));
			FileUtils.deleteFile(getApkPath(context));
			return;
		}
		// Compares the file on disk with the last total; for example, 9990 bytes against 10000
		// deletes the temp file and fails the task.
		if (fileSize!=Long.MAX_VALUE && FileUtils.getFileSize(getTempPath(context)) != fileSize) {
			FileUtils.deleteFile(getTempPath(context));
			onFail(false);
			return;
		}

		if (FileUtils.renameFile(getTempPath(context), getApkPath(context))) {
			state = 4;
			TaskStatusWriter.writeStatus(context, game, true);
			notifyStateChanged(context);
			TaskRecordWriter.writeSuccess(context, game, getApkPath(context));
			StatsReporter.report(game.getPackageName(), 2).send(null);
			this.installIfPossible(context);
		} else {
			FileUtils.deleteFile(getTempPath(context));
			FileUtils.deleteFile(getApkPath(context));
			onFail(false);
		}
	}

	@Override
	public final void onFail(boolean cancel) {
		if (state == 0) {
			FileUtils.deleteFile(getTempPath(context));
			return;
		}
		// cancel is Downloader.cancelled: a user stop becomes state 6, and any other failure
		// becomes state 3.
		if(cancel){
			state = 6;
			TaskRecordWriter.writeCancelled(context, game);
		}else{
			state = 3;
			TaskRecordWriter.writeFailed(context, game);
		}
		notifyStateChanged(context);
	}

	@Override
	public final void onPostDownload() {
		onDownloadRoundFinish(context);
	}
	
	/**
	 * Clearing downloader lets start run again, since start refuses while one is set.
	 */
	private void onDownloadRoundFinish(Context context){
		DownloadGameManagerHolder.instance.startQueuedTasks(context, false);
		downloader = null;
		this.context = null;
	}

	/**
	 * Only a queued, failed or stopped task with a download URL and no active Downloader can
	 * start.
	 */
	final boolean start(Context context) {
		if (downloader != null
				|| (state != 1
				&& state != 3
				&& state != 6)
				|| TextUtils.isEmpty(game.getDownloadUrl())) {
			return false;
		}

		long availSpace = FileUtils.getAvailableSpace();
		long fileSize = game.getSizeBytes();
		long downloaded = FileUtils.getFileSize(getTempPath(context));

		// Only the missing bytes must fit: a 10000-byte game with 4000 on disk needs 6000 free.
		// With too little space the task fails, yet the method still returns true.
		if (fileSize - downloaded > availSpace) {
			ToastUtils.show(context, R.string.text_need_more_space);
			state = 3;
			return true;
		} else {
			// The application context is kept rather than the caller's, and it is cleared again in
			// onPostDownload.
			this.context = context.getApplicationContext();
			stopping = false;

			downloader = new Downloader(context);
			downloader.setListener(this);
			downloader.setUrl(game.getDownloadUrl());
			downloader.setSavePath(getTempPath(context));
			downloader.start();

			return true;
		}
	}

	/**
	 * A running task is cancelled and marked stopped at once, before the worker reacts; a queued
	 * task becomes failed. Any other state returns false.
	 */
	final boolean stop() {
		if(state == 2){
			if(downloader == null){
				return false;
			}
			stopping = true;
			downloader.cancel();		
			state = 6;
		}else if(state == 1){
			state = 3;
		}else{
			return false;
		}
		return true;
	}

	/**
	 * Removes the files that match the current state, then marks the task invalid and deletes its
	 * status row, so later downloader callbacks only clean up. A silent install is discarded only
	 * when delDownload is true.
	 */
	final boolean discard(Context context, boolean delDownload) {
		if (state == 1) {
			FileUtils.deleteFile(getTempPath(context));
		} else if (state == 2) {
			downloader.cancel();
		} else if (state == 4) {
			FileUtils.deleteFile(getApkPath(context));
		} else if (state == 3) {
			FileUtils.deleteFile(getTempPath(context));
		} else if (state == 6) {
			FileUtils.deleteFile(getTempPath(context));
		} else if (state == 5) {
			if (!delDownload) {
				return false;
			}
			FileUtils.deleteFile(getApkPath(context));
		}
		state = 0;
		TaskStatusWriter.deleteRow(context, game);
		notifyStateChanged(context);
		return true;
	}

	final boolean isQueueing() {
		return state == 1;
	}

	final boolean isRunning() {
		return state == 2;
	}

	final boolean isFailed() {
		return state == 3;
	}

	final boolean isStopped() {
		return state == 6;
	}
	
	/**
	 * reset to queue.
	 * @param context
	 */
	final void resetStopToQueue(Context context){
		if(state == 6){
			state = 1;
			notifyStateChanged(context);	
		}
	}
	
	final void resetFailToQueue(Context context){
		if(state == 3){
			state = 1;
			notifyStateChanged(context);	
		}
	}
	
	/**
	 * Tells the download manager that this game's state changed.
	 * 
	 * @param context
	 */
	final void notifyStateChanged(Context context) {
		DownloadGameManagerHolder.instance.notifyTaskListeners(context, this);
	}
	
	final int getState(){
		return state;
	}
	
	final GameInfo getTaskInfo(){
		return game;
	}
	
	/**
	 * Sends the current state of this game to the listener.
	 *
	 * @param listener 要向其传递下载状态的监听器。
	 */
	final void sendLatestStateTo(Context context, DownloadProgressListener listener) {
		switch (state) {
		case 1:
			// 取得上次保存的下载状态信息，可能是停止后产生的。
			listener.onQueueing(
					FileUtils.getFileSize(getTempPath(context)),
					fileSize);
			break;
		case 2:
			listener.onDownloading(receivedSize, fileSize);
			break;
		case 3:
			// Passes stopping, so a failure that followed stop is reported as a cancel.
			listener.onFailed(this.stopping);
			break;
		case 6:
			listener.onFailed(true);
			break;
		case 4:
			listener.onSuccess();
			break;
		case 5:
			listener.onSilenceInstalling();
			break;
		case 0:
			listener.onInvalid();
			break;
		default:
			Logger.error(
					DownloadGameListenerSheet.class.getSimpleName(),
					"Invalid Task State:" + state);
			break;
		}
	}

	/**
	 * Only acts on downloaded tasks. It tries the same install path as after a download, then
	 * PackageHelper.install; if that returns false, the APK is deleted and the task becomes
	 * failed.
	 */
	final void retryFailedInstall(Context context) {
		if(4!=state){
			return;
		}
		
		if(installIfPossible(context)){
			return;
		}
		
		if(!PackageHelper.install(context, getApkPath(context))){
			FileUtils.deleteFile(getApkPath(context));
			state = 3;
			TaskStatusWriter.writeStatus(context, game, false);
			notifyStateChanged(context);
		}
	}
	
	/**
	 * A restored task is either downloaded or stopped, never running, so an unfinished one must go
	 * through start to resume from its temp file.
	 */
	public static DownloadTask fromRestoreData(final TaskRestoreData record) {
		DownloadTask task = new DownloadTask();
		task.game = record.game;
		task.fileSize = record.game.getSizeBytes();
		
		if(record.completed){
			task.state = 4;
		}else{
			task.state = 6;
		}
		
		return task;
	}
}
