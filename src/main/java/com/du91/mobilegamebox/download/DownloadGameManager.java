/*
 * Owns every download task, keyed by package and version, and decides which of them run. Tasks
 * arrive from LoadGamesTask, which fills taskMap in the background, and from startDownloadTask.
 * Until that load ends taskMap is null, and the public methods either do nothing or assume it is
 * set. Starting, pausing and removing go through scheduleTask and startQueuedTasks, which allow at
 * most five running tasks over a sorted snapshot. After a state change the task is fanned out to
 * every weakly held listener sheet, and changes to the list are announced by an app-local
 * broadcast.
 */
package com.du91.mobilegamebox.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.du91.mobilegamebox.LoadCallback;
import com.du91.mobilegamebox.download.provider.DownloadProviderContract;
import com.du91.mobilegamebox.download.util.FileUtils;
import com.du91.mobilegamebox.download.util.RootInstallDialog;
import com.du91.mobilegamebox.download.util.TaskInfoHelper;
import com.du91.mobilegamebox.download.util.TaskRecordWriter;
import com.du91.mobilegamebox.util.StringUtils;
import com.nd.gamecenter.util.RootUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadGameManager {
    /**
     * Set to true only after the loaded map is installed and the load callback has run.
     */
    boolean initialized = false;
    /**
     * Null until loading finishes. isUninitialized tests this field, not initialized.
     */
    Map taskMap;
    /**
     * Weak references let a screen's sheet be collected without an explicit detach. Cleared
     * entries are pruned during later scans.
     */
    private List sheetRefs = new ArrayList(20);

    public final boolean isUninitialized() {
        return this.taskMap == null;
    }

    public static DownloadGameManager getInstance() {
        return DownloadGameManagerHolder.instance;
    }

    public final void autoStartTasks(Context context) {
        // Requires a loaded taskMap. Stopped tasks other than this app's own package are put back
        // in the queue, then started with stopped tasks allowed.
        for (DownloadTask task : (Collection<DownloadTask>) this.taskMap.values()) {
            if (!task.getTaskInfo().getPackageName().equalsIgnoreCase(context.getPackageName()) && task.isStopped()) {
                task.resetStopToQueue(context);
            }
        }
        startQueuedTasks(context, true);
    }

    public final void startDownloadTask(Context context, GameInfo info) {
        // Does nothing when there is no package name or when tasks are not loaded yet.
        if (!StringUtils.isEmpty(info.getPackageName()) && this.taskMap != null) {
            TaskKey key = TaskKey.fromGameInfo(info);
            DownloadTask task = (DownloadTask) this.taskMap.get(key);
            boolean isCreate = false;
            if (task == null) {
                isCreate = true;
                task = DownloadTask.newQueueingTask(context, info);
                this.taskMap.put(key, task);
            }
            // Listeners hear about the task when scheduling changed its state or when the task was
            // just created. The list broadcast goes out only for a new task.
            if (scheduleTask(context, task) || isCreate) {
                notifyTaskListeners(context, task);
            }
            if (isCreate) {
                sendUpdateBroadcast(context);
            }
        }
    }

    public final void pauseTask(Context context, TaskKey key) {
        DownloadTask task = (DownloadTask) this.taskMap.get(key);
        // A successful stop frees a running slot, so queued tasks may start before listeners are
        // told and the stop is recorded.
        if (task != null && task.stop()) {
            startQueuedTasks(context, false);
            notifyTaskListeners(context, task);
            TaskRecordWriter.recordStopped(context, task.getTaskInfo());
        }
    }

    // At most 5 tasks run at once; otherwise the task is put back in the queue.
    private boolean scheduleTask(Context context, DownloadTask task) {
        // The scan of the sorted snapshot ends at the first task that is not running. With fewer
        // than five running tasks counted before it, the given task is started and that result is
        // returned. With five or more, a stopped or failed task is requeued and true is returned;
        // otherwise false. For example, three running tasks followed by an idle one leads to
        // task.start(context).
        int runningCount = 0;
        for (DownloadTask t : sortedTasks()) {
            if (!t.isRunning()) {
                if (runningCount >= 5) {
                    if (task.isStopped()) {
                        task.resetStopToQueue(context);
                        return true;
                    } else if (task.isFailed()) {
                        task.resetFailToQueue(context);
                        return true;
                    }
                } else {
                    return task.start(context);
                }
            } else {
                runningCount++;
            }
        }
        // Also reached when every task is running, and when the map is empty.
        return false;
    }

    final void notifyTaskListeners(Context context, DownloadTask task) {
        // Walks backwards so that removing a collected sheet does not skip the next one.
        for (int i = this.sheetRefs.size() - 1; i >= 0; i--) {
            DownloadGameListenerSheet sheet = (DownloadGameListenerSheet) ((WeakReference) this.sheetRefs.get(i)).get();
            if (sheet == null) {
                this.sheetRefs.remove(i);
            } else {
                sheet.dispatchTaskEvent(context, task);
            }
        }
    }

    final void installTask(Context context, TaskKey key) {
        DownloadTask task = (DownloadTask) this.taskMap.get(key);
        if (task != null) {
            // Runs after the root install dialog closes, or directly. An unknown key has no
            // effect.
            task.retryFailedInstall(context);
        }
    }

    public final void cancelTaskByKey(Context context, String packageName, int versionCode) {
        TaskKey key = new TaskKey(packageName, versionCode);
        DownloadTask task = (DownloadTask) this.taskMap.get(key);
        if (task != null) {
            // Deletes the task's files as well as its entry. The install checker is told even when
            // the task refuses to be discarded.
            removeTaskEntry(context, key, true);
            InstallChecker.instance.onTaskRemoved(context, task.getTaskInfo());
        }
    }

    public final void pauseAllTasks(Context context) {
        if (this.taskMap != null) {
            for (DownloadTask task : (Collection<DownloadTask>) this.taskMap.values()) {
                if (task.stop()) {
                    notifyTaskListeners(context, task);
                }
            }
        }
    }

    public final void removeTask(Context context, TaskKey key) {
        removeTaskEntry(context, key, false);
    }

    public final void removePackageTasks(Context context, DownloadRecord record) {
        AppInfo appInfo = record.getAppInfo();
        if (!this.initialized) {
            // Before loading finishes there are no tasks in memory, so the package's rows are
            // deleted straight from the provider.
            context.getContentResolver().delete(DownloadProviderContract.CONTENT_URI, "package_name=?", new String[]{appInfo.getPackageName()});
            return;
        }
        record.markHandled();
        Iterator it = this.taskMap.keySet().iterator();
        // Keys are collected first because removeTask removes entries from taskMap, which would
        // break this iterator.
        ArrayList tasks = new ArrayList();
        while (it.hasNext()) {
            TaskKey key = (TaskKey) it.next();
            if (key.getPackageName().equals(appInfo.getPackageName())) {
                tasks.add(key);
            }
        }
        if (tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                removeTask(context, (TaskKey) tasks.get(i));
            }
        }
    }

    private boolean removeTaskEntry(Context context, TaskKey key, boolean delete) {
        DownloadTask task = (DownloadTask) this.taskMap.get(key);
        if (task == null) {
            return false;
        }
        // A task that refuses to be discarded stays in the map, and nothing is broadcast or
        // recorded.
        if (!task.discard(context, delete)) {
            return false;
        }
        this.taskMap.remove(key);
        sendUpdateBroadcast(context);
        TaskRecordWriter.recordRemoved(context, task.getTaskInfo());
        return true;
    }

    public final void loadTasks(Context context, LoadCallback callback) {
        // From API 11 the thread pool executor is named explicitly, so loading does not wait
        // behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= 11) {
            new LoadGamesTask(this, context, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new LoadGamesTask(this, context, callback).execute(new Void[0]);
        }
    }

    public final List getUpdatableGames(Context context) {
        List games = new ArrayList();
        if (this.taskMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.taskMap.entrySet()) {
                GameInfo game = TaskInfoHelper.copy(((DownloadTask) entry.getValue()).getTaskInfo());
                // Size of the partial download file. A game is listed only when that file is
                // non-empty and smaller than the full package, and the game is not this app
                // itself. For example, 4 MB of a 10 MB package qualifies, while 0 or 10 MB does
                // not.
                long remaining = FileUtils.getFileSize(FileUtils.getTempPath(context, game.getPackageName(), game.getVersionCode()));
                if (remaining > 0 && remaining < game.getSizeBytes() && !game.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                    games.add(game);
                }
            }
        }
        return games;
    }

    public final void promptRootInstall(Context context, TaskKey key) {
        // The flag is cleared and committed before the check, so the root dialog appears at most
        // once for this preferences file.
        SharedPreferences sp = context.getSharedPreferences("appconfig", Context.MODE_PRIVATE);
        boolean isFirstStartInstall = sp.getBoolean("download_is_first_start_install", true);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("download_is_first_start_install", false);
        editor.commit();
        // Either path ends in installTask: after the dialog is dismissed, or immediately.
        if (isFirstStartInstall && RootUtil.nativeIsRoot()) {
            RootInstallDialog dialog = new RootInstallDialog(context);
            dialog.setOnDismissListener(new ManagerDismissListener(this, context, key));
            dialog.show();
        } else {
            getInstance().installTask(context, key);
        }
    }

    public final List getTaskInfos() {
        List taskInfos = new ArrayList();
        // Returns an empty list before loading finishes.
        if (this.taskMap != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.taskMap.entrySet()) {
                taskInfos.add(TaskInfoHelper.copy(((DownloadTask) entry.getValue()).getTaskInfo()));
            }
        }
        return taskInfos;
    }

    final boolean attachTaskListener(Context context, TaskKey key, DownloadProgressListener listener) {
        DownloadTask task;
        // Returns false when tasks are not loaded, the key is null or no task matches; the caller
        // then sends onUnavailable.
        if (this.taskMap == null || key == null || (task = (DownloadTask) this.taskMap.get(key)) == null) {
            return false;
        }
        task.sendLatestStateTo(context, listener);
        return true;
    }

    final void startQueuedTasks(Context context, boolean includeStopped) {
        // Counts running tasks and starts queued ones until five run. The scan ends at the first
        // task that is neither running nor queued, or at a stopped queued task when includeStopped
        // is false. With two running and four queued, three start, and the fourth ends the scan
        // once the count reaches five.
        int runningCount = 0;
        for (DownloadTask task : sortedTasks()) {
            if (task.isRunning()) {
                runningCount++;
            } else if (task.isQueueing()) {
                if (!includeStopped && task.isStopped()) {
                    return;
                }
                if (runningCount >= 5) {
                    return;
                }
                if (task.start(context)) {
                    runningCount++;
                }
            } else {
                return;
            }
        }
    }

    private DownloadTask[] sortedTasks() {
        // Sorting a copy with TaskComparator lets callers start or stop tasks without iterating
        // the map itself.
        Collection tasks = this.taskMap.values();
        DownloadTask[] taskArray = new DownloadTask[tasks.size()];
        tasks.toArray(taskArray);
        Arrays.sort(taskArray, new TaskComparator());
        return taskArray;
    }

    static void sendUpdateBroadcast(Context context) {
        Intent intent = new Intent("com.du91.mobilegamebox.intent.downloadgame");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    final void addListenerSheet(DownloadGameListenerSheet sheet) {
        // No duplicate check here; attachListenerSheet does that.
        this.sheetRefs.add(new WeakReference(sheet));
    }

    final void attachListenerSheet(Context context, DownloadGameListenerSheet sheet) {
        // Searches from the end by identity and prunes collected entries. Only a sheet that is not
        // found is added and sent every task's current state.
        int i = this.sheetRefs.size() - 1;
        boolean existed = false;
        while (true) {
            if (i < 0) {
                break;
            }
            DownloadGameListenerSheet target = (DownloadGameListenerSheet) ((WeakReference) this.sheetRefs.get(i)).get();
            if (target == null) {
                this.sheetRefs.remove(i);
            } else if (sheet == target) {
                existed = true;
                break;
            }
            i--;
        }
        if (!existed) {
            addListenerSheet(sheet);
            sheet.dispatchAll(context);
        }
    }

    final void detachListenerSheet(DownloadGameListenerSheet target) {
        // Removes only the first match from the end. A sheet that is not in the list changes
        // nothing apart from pruning.
        for (int i = this.sheetRefs.size() - 1; i >= 0; i--) {
            DownloadGameListenerSheet sheet = (DownloadGameListenerSheet) ((WeakReference) this.sheetRefs.get(i)).get();
            if (sheet == null) {
                this.sheetRefs.remove(i);
            } else if (target == sheet) {
                this.sheetRefs.remove(i);
                return;
            }
        }
    }
}
