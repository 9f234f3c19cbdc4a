package com.du91.mobilegamebox;

import android.view.View;

import com.du91.mobilegamebox.common.dialog.PopupDialog;

final class ConfirmClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final PopupDialog dialog;


    ConfirmClickListener(MainActivity activity, PopupDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Runs exitApp on the activity first, so the dialog is still showing while it runs.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.exitApp(activity);
        dialog.dismiss();
    }

}
