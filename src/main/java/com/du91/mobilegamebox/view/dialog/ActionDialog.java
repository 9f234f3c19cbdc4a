/*
 * Builds its layout in the constructor, sets each button's visibility from the two flags, and
 * routes both taps and cancellation through this object.
 */
package com.du91.mobilegamebox.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.du91.mobilegamebox.R;

/**
 * An item's action list (delete, and optionally cancel). Delete tells the listener onConfirm;
 * closing it any other way tells onCancel.
 */
public class ActionDialog extends Dialog implements View.OnClickListener, DialogInterface.OnCancelListener {
	/**
	 * Optional; both callbacks check it for null.
	 */
	private OnDeleteListener listener;

	public ActionDialog(Context context, boolean showDelete, boolean showCancel) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_dialog_action);
		View delete = findViewById(R.id.action_delete);
		delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(this);
		View cancel = findViewById(R.id.action_cancel);
		cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(this);
		setOnCancelListener(this);
	}

	public void setOnDeleteListener(OnDeleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Delete dismisses rather than cancels, so onCancel does not run and the listener hears
		// only onConfirm.
		if (v.getId() == R.id.action_delete) {
			dismiss();
			if (listener != null) {
				listener.onConfirm();
			}
		} else {
			// The cancel button calls cancel(), which runs the cancel listener set above, so this
			// button, the back key and a tap outside all reach onCancel the same way.
			cancel();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (listener != null) {
			listener.onCancel();
		}
	}
}
