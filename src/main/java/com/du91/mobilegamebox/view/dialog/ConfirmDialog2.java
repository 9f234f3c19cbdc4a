/*
 * Inflates the confirm layout, fills in the title and message, wires both buttons to this dialog
 * and shows itself at the end of the constructor, so subclasses change their views while the
 * dialog is already visible.
 */
package com.du91.mobilegamebox.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

/**
 * A titled message with confirm and cancel buttons. It shows itself when built, because several
 * callers never call show(). A button runs its listener, if any, and then closes the dialog.
 */
public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
	protected final TextView messageView;
	/**
	 * Used by subclasses: InputDialog shows it and reads its text.
	 */
	protected final EditText inputView;
	private final Button confirmButton;
	protected final Button cancelButton;
	/**
	 * Both listeners are optional and can be set after the dialog is showing, because they are
	 * read only when a button is tapped.
	 */
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public ConfirmDialog2(Context context, String title, CharSequence message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_dialog_confirm);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		messageView.setText(message);
		inputView = (EditText) findViewById(R.id.dialog_input);
		confirmButton = (Button) findViewById(R.id.dialog_confirm);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
		cancelButton.setOnClickListener(this);
		show();
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	public void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	public void setCancelText(String text) {
		cancelButton.setText(text);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the confirm button counts as cancel.
		View.OnClickListener listener = v == confirmButton ? confirmListener : cancelListener;
		if (listener != null) {
			// The listener runs before dismiss, so it can still read the dialog's views, as
			// ExchangeGiftDialog does through getInput.
			listener.onClick(v);
		}
		// Dismiss runs even when no listener is set, so every button closes the dialog.
		dismiss();
	}
}
