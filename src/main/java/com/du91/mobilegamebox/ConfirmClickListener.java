package com.du91.mobilegamebox;

import android.view.View;

import com.du91.mobilegamebox.common.dialog.PopupDialog;

final class ConfirmClickListener implements View.OnClickListener {

    final MainActivity activity;
    private final PopupDialog dialog;


    ConfirmClickListener(MainActivity mainactivity, PopupDialog popupdialog) {
        super();
        activity   = mainactivity;
        dialog     = popupdialog;
    }

    /**
     * Runs access$800 on the activity first, so the dialog is still showing while it runs.
     */
    @Override
    public final void onClick(View view) {
        MainActivity.access$800(activity);
        dialog.dismiss();
    }

}
