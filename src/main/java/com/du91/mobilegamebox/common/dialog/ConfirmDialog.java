/*
 * Extends InputDialog by filling its inherited messageView and making it visible.
 */
package com.du91.mobilegamebox.common.dialog;

import android.content.Context;
import android.view.View;

import com.du91.mobilegamebox.view.dialog.InputDialog;

/**
 * The gift check: a message above a titled answer field. Shown when built.
 */
public class ConfirmDialog extends InputDialog {
	public ConfirmDialog(Context context, CharSequence message, String title, String hint) {
		super(context, title, hint);
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
	}
}
