/*
 * Reuses InputDialog with the gift title and hint strings.
 */
package com.du91.mobilegamebox.view.dialog;

import android.content.Context;
import android.view.View;

import com.du91.mobilegamebox.R;

/**
 * Asks for a gift exchange code; confirm hands the code to the listener.
 */
public class ExchangeGiftDialog extends InputDialog {
	public interface OnExchangeListener {
		void onExchange(String code);
	}

	public ExchangeGiftDialog(Context context) {
		super(context, context.getString(R.string.exchange_gift_title),
				context.getString(R.string.exchange_gift_hint));
	}

	/**
	 * Wraps the listener in a confirm click that reads the field when tapped; cancel gets no
	 * listener here, and a null listener would throw on confirm.
	 */
	public void setListener(final OnExchangeListener listener) {
		setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onExchange(getInput());
			}
		});
	}
}
