package com.du91.mobilegamebox.download;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Runs installTask on the singleton however the dialog is dismissed. The stored manager is not used.
 */
final class ManagerDismissListener implements DialogInterface.OnDismissListener {
    final DownloadGameManager manager;
    private final Context context;
    private final TaskKey key;

    ManagerDismissListener(DownloadGameManager downloadGameManager, Context context, TaskKey taskKey) {
        this.manager = downloadGameManager;
        this.context = context;
        this.key = taskKey;
    }

    public final void onDismiss(DialogInterface dialog) {
        DownloadGameManager.getInstance().installTask(this.context, this.key);
    }
}
