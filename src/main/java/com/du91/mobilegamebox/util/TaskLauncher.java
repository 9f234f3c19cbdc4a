/*
 * Starts the task list activity from the given activity and then notifies the listener in the same
 * call; the listener must be non-null, as it is called without a check.
 */
package com.du91.mobilegamebox.util;

import android.app.Activity;
import android.content.Intent;

import com.du91.mobilegamebox.task.TaskListActivity;

/**
 * Opens the task centre and then tells the listener.
 */
public final class TaskLauncher {

    public interface TaskLauncherListener {
        void onTaskLaunched();
    }

    public static void launch(Activity activity, TaskLauncherListener listener) {
        activity.startActivity(new Intent(activity, TaskListActivity.class));
        listener.onTaskLaunched();
    }
}
