/*
 * Adds nothing to ConfirmDialog2; the title and message pass straight to its constructor.
 */
package com.du91.mobilegamebox.common.dialog;

import android.content.Context;

import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * The main screen's prompt: a ConfirmDialog2, shown when built.
 */
public class PopupDialog extends ConfirmDialog2 {
	public PopupDialog(Context context, String title, CharSequence message) {
		super(context, title, message);
	}
}
