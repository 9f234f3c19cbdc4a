/*
 * Passes a null message up, then hides the message view and shows the input field with the hint;
 * getInput returns the field's current text.
 */
package com.du91.mobilegamebox.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * A ConfirmDialog2 that asks for a line of text; the second argument is the field's hint.
 */
public class InputDialog extends ConfirmDialog2 {
	public InputDialog(Context context, String title, String hint) {
		super(context, title, null);
		messageView.setVisibility(View.GONE);
		inputView.setVisibility(View.VISIBLE);
		inputView.setHint(hint);
	}

	public String getInput() {
		return inputView.getText().toString();
	}
}
