/*
 * Applies the silent installer's result to a task. Result 0 cancels the task through the manager
 * by package name and version code. Results 1 and 2 return it to downloaded, show a failure toast,
 * record the failed install and refresh the notification.
 */
package com.du91.mobilegamebox.download;

import android.content.Context;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.download.util.DownloadNotifier;
import com.du91.mobilegamebox.download.util.SilentInstallListener;
import com.du91.mobilegamebox.download.util.TaskRecordWriter;
import com.du91.mobilegamebox.util.ToastUtils;

final class SilentInstallCallback implements SilentInstallListener {

	final DownloadTask task;
	private final Context context;

	SilentInstallCallback(DownloadTask task, Context context){
		super();
		this.task=task;
		this.context=context;
	}
	
	@Override
	public final void onInstallResult(int result) {
		if(result==0){
			DownloadGameManagerHolder.instance.cancelTaskByKey(context, task.game.getPackageName(),task.game.getVersionCode());
			
		}else if(result==2){
			// Returning to state 4 lets retryFailedInstall run for this task.
			task.state = 4;
			task.notifyStateChanged(context);
			ToastUtils.show(context, R.string.root_fail);
			TaskRecordWriter.writeInstallFailed(context, task.game);
			DownloadNotifier.notifyUpdate(context,false);
			
		}else if(result==1){
			task.state = 4;
			task.notifyStateChanged(context);
			ToastUtils.show(context, String.format(context.getString(R.string.silence_install_fail), task.game.getLabel()));
			TaskRecordWriter.writeInstallFailed(context, task.game);
			DownloadNotifier.notifyUpdate(context,false);
		}
	}

}
