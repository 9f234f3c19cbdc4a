/*
 * Broadcast receiver that reloads the activity's task list on any intent it receives; which
 * broadcasts reach it depends on how it is registered.
 */
package com.du91.mobilegamebox.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the task list when a task's state has changed.
 */
final class TaskRefreshReceiver extends BroadcastReceiver {
	private final TaskListActivity activity;

	TaskRefreshReceiver(TaskListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.taskController.load();
	}
}
