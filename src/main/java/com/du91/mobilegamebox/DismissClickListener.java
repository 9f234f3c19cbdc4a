/*
 * Click handler that closes the given popup dialog and does nothing else, the same as
 * CancelClickListener.
 */
package com.du91.mobilegamebox;

import android.view.View;

import com.du91.mobilegamebox.common.dialog.PopupDialog;

final class DismissClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final PopupDialog dialog;


    DismissClickListener(MainActivity activity, PopupDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
