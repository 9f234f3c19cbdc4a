/*
 * Inflates its layout and sets the message once, in the constructor; the constructor without a
 * message passes the loading_text string.
 */
package com.du91.mobilegamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

/**
 * A spinner with a line of text ("loading" unless given) that the back key does not close.
 */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		this(context, context.getString(R.string.loading_text));
	}

	public LoadingDialog(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_dialog_loading);
		((TextView) findViewById(R.id.loading_message)).setText(message);
		// The dialog cannot be cancelled, so only hideLoading or dismiss closes it.
		setCancelable(false);
	}

	/**
	 * showLoading and hideLoading check isShowing first, so calling either one twice does nothing
	 * the second time.
	 */
	public void showLoading() {
		if (!isShowing()) {
			show();
		}
	}

	public void hideLoading() {
		if (isShowing()) {
			dismiss();
		}
	}

	public boolean isLoadingShown() {
		return isShowing();
	}
}
