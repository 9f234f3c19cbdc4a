/*
 * The task center screen. On creation it registers a receiver for a fixed refresh action. When the
 * content view is ready it creates a TaskController, binds it to the container and loads it.
 * sendRefreshBroadcast sends that same action, so any code holding a Context can reach the
 * receiver. onDestroy unregisters the receiver and releases the controller.
 */
package com.du91.mobilegamebox.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.task.controller.TaskController;

// 任务中心
public class TaskListActivity extends AbsTitleActivity {
	private ViewGroup container;
	private TaskRefreshReceiver refreshReceiver;
	
	TaskController taskController;
	
	public static void sendRefreshBroadcast(Context context) {
		Intent intent = new Intent();
		// This string must match the action registered in onCreate exactly, or the broadcast
		// reaches no receiver.
		intent.setAction("com.du91.mobilegameforum.task.list.reflash.action");
		context.sendBroadcast(intent);
	}
	
	@Override
	protected final void onContentViewReady(View view) {
		container = (ViewGroup) view.findViewById(R.id.view_layout);
		taskController = new TaskController(this);
		taskController.bind(container);
		taskController.load();
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.title_task);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_task_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The receiver is given this activity and stays registered until onDestroy, so it must be
		// unregistered there to avoid leaking the activity.
		refreshReceiver = new TaskRefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.du91.mobilegameforum.task.list.reflash.action");
		registerReceiver(refreshReceiver, intentFilter);
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();

		// The receiver is unregistered before the controller is released, so no refresh broadcast
		// arrives after the release.
		unregisterReceiver(refreshReceiver);
		taskController.release();
	}
}
