/*
 * Click handler that calls DownloadGameManager's autoStartTasks with the activity, then dismisses
 * the popup dialog.
 */
package com.du91.mobilegamebox;

import android.view.View;

import com.du91.mobilegamebox.common.dialog.PopupDialog;
import com.du91.mobilegamebox.download.DownloadGameManager;

final class DownloadClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final PopupDialog dialog;

    DownloadClickListener(MainActivity activity, PopupDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DownloadGameManager.getInstance().autoStartTasks(activity);
        dialog.dismiss();
    }
}
