/*
 * Hides the cancel button after construction and renames the confirm setters, so the one button
 * runs the optional listener and then closes the dialog.
 */
package com.du91.mobilegamebox.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * A ConfirmDialog2 with one button.
 */
public class MessageDialog extends ConfirmDialog2 {
	public MessageDialog(Context context, String title, String message) {
		super(context, title, message);
		cancelButton.setVisibility(View.GONE);
	}

	public void setButtonText(String text) {
		setConfirmText(text);
	}

	public void setButtonClickListener(View.OnClickListener listener) {
		setConfirmListener(listener);
	}
}
