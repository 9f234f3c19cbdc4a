/*
 * Click handler that only dismisses the given popup dialog; the stored activity is not used here.
 */
package com.du91.mobilegamebox;

import android.view.View;

import com.du91.mobilegamebox.common.dialog.PopupDialog;

final class CancelClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final PopupDialog dialog;

    CancelClickListener(MainActivity activity, PopupDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
