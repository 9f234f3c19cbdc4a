/*
 * Keeps, per TaskKey, weakly held progress listeners for one screen and pushes task state to them
 * through DownloadGameManager. createSheet and createSmallSheet build a sheet and also register it
 * with the manager. attachSheet and detachSheet later add it to or remove it from the manager's
 * list. When the manager reports a task change, dispatchTaskEvent forwards it to the listeners
 * under that task's key, and registerListener or a re-attach replays the current state at once.
 * Every loop walks its list backwards and drops cleared references as it goes.
 */
package com.du91.mobilegamebox.download;

import android.content.Context;
import android.content.Intent;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.LoadingActivity;
import com.du91.mobilegamebox.notify.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DownloadGameListenerSheet {
    /**
     * Maps TaskKey to ListenerGroup. Groups are created on first registration and are never
     * removed, even when they become empty.
     */
    private Map listenerMap;

    private DownloadGameListenerSheet(int capacity) {
        this.listenerMap = new HashMap(capacity);
    }

    final void dispatchAll(Context context) {
        // Replays the latest state of every task to all live listeners. The manager calls this
        // when it attaches a sheet it did not already hold.
        for (Map.Entry entry : (Set<Map.Entry>) this.listenerMap.entrySet()) {
            ListenerGroup list = (ListenerGroup) entry.getValue();
            TaskKey key = (TaskKey) entry.getKey();
            // Walking from the end lets remove(i) drop a cleared reference without skipping the
            // next element.
            for (int i = list.listeners.size() - 1; i >= 0; i--) {
                DownloadProgressListener listener = (DownloadProgressListener) ((WeakReference) list.listeners.get(i)).get();
                if (listener == null) {
                    list.listeners.remove(i);
                } else {
                    dispatchListener(context, key, listener);
                }
            }
        }
    }

    static void dispatchListener(Context context, TaskKey key, DownloadProgressListener listener) {
        // Sends the task's current state, or onUnavailable when tasks are not loaded yet or no
        // task exists for the key.
        if (!DownloadGameManager.getInstance().attachTaskListener(context, key, listener)) {
            listener.onUnavailable();
        }
    }

    final void dispatchTaskEvent(Context context, DownloadTask task) {
        // Listeners are looked up by the task's own package and version, so only those registered
        // under that exact key are told.
        TaskKey key = TaskKey.fromGameInfo(task.getTaskInfo());
        ListenerGroup list = (ListenerGroup) this.listenerMap.get(key);
        if (list != null) {
            for (int i = list.listeners.size() - 1; i >= 0; i--) {
                DownloadProgressListener listener = (DownloadProgressListener) ((WeakReference) list.listeners.get(i)).get();
                if (listener == null) {
                    list.listeners.remove(i);
                } else {
                    task.sendLatestStateTo(context, listener);
                }
            }
        }
    }

    public final void registerListener(Context context, TaskKey key, DownloadProgressListener listener) {
        if (listener != null) {
            ListenerGroup list = (ListenerGroup) this.listenerMap.get(key);
            if (list == null) {
                list = new ListenerGroup();
                this.listenerMap.put(key, list);
            }
            // Searches for the same listener by identity and prunes cleared references on the way.
            // A listener that is already present is neither added twice nor sent a fresh state.
            int i = list.listeners.size() - 1;
            boolean isContain = false;
            while (true) {
                if (i < 0) {
                    break;
                }
                DownloadProgressListener target = (DownloadProgressListener) ((WeakReference) list.listeners.get(i)).get();
                if (target == null) {
                    list.listeners.remove(i);
                } else if (target == listener) {
                    isContain = true;
                    break;
                }
                i--;
            }
            if (!isContain) {
                list.listeners.add(new WeakReference(listener));
                // A new listener gets the current state straight away, such as the progress of a
                // running download, or onUnavailable.
                dispatchListener(context, key, listener);
            }
        }
    }

    public static DownloadGameListenerSheet createSheet() {
        // Because the sheet is registered here, a later attachSheet finds it already listed and
        // does not replay state. Only a sheet that was detached and then attached again gets
        // dispatchAll.
        DownloadGameListenerSheet ls = new DownloadGameListenerSheet(8);
        DownloadGameManager.getInstance().addListenerSheet(ls);
        return ls;
    }

    public static void attachSheet(Context context, DownloadGameListenerSheet sheet) {
        AppContext app = (AppContext) context.getApplicationContext();
        // When no task map is loaded and the application reports it has not started, the loading
        // screen is launched. NEW_TASK lets a non-Activity context start it, and CLEAR_TOP with
        // SINGLE_TOP reuse an existing instance. The application object must be an AppContext, or
        // the cast fails.
        if (DownloadGameManager.getInstance().isUninitialized() && !app.isStarted()) {
            Logger.log("DownloadGameListenerSheet/attatchDownloadGameListenerSheet:资源被回收,重启");
            Intent intent = new Intent();
            intent.setClass(context, LoadingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // The sheet is attached even after a restart has been launched.
        DownloadGameManager.getInstance().attachListenerSheet(context, sheet);
    }

    public static void detachSheet(DownloadGameListenerSheet sheet) {
        DownloadGameManager.getInstance().detachListenerSheet(sheet);
    }

    public final void unregisterListener(TaskKey key, DownloadProgressListener listener) {
        if (listener != null) {
            ListenerGroup list = (ListenerGroup) this.listenerMap.get(key);
            if (list != null) {
                // Removes the first identical listener found from the end and stops. An unknown
                // listener or key changes nothing apart from pruning cleared references.
                for (int i = list.listeners.size() - 1; i >= 0; i--) {
                    DownloadProgressListener target = (DownloadProgressListener) ((WeakReference) list.listeners.get(i)).get();
                    if (target == null) {
                        list.listeners.remove(i);
                    } else if (target == listener) {
                        list.listeners.remove(i);
                        return;
                    }
                }
            }
        }
    }

    public static DownloadGameListenerSheet createSmallSheet() {
        // Same as createSheet, but with a map sized for a single key.
        DownloadGameListenerSheet sheet = new DownloadGameListenerSheet(1);
        DownloadGameManager.getInstance().addListenerSheet(sheet);
        return sheet;
    }
}
