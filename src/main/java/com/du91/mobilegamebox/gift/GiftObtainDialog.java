/*
 * Asks the user to confirm obtaining a gift, showing the given message under a fixed title. The
 * conversion button runs the GiftConvertListener when one was given, and the cancel button does
 * nothing more. Every click on either button then dismisses the dialog.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.view.BaseDialog;

public final class GiftObtainDialog extends BaseDialog {
	private Context context;
	private GiftConvertListener listener;
	/**
	 * Held as a CharSequence, so styled text keeps its spans when set on the content view.
	 */
	private CharSequence message;

	public GiftObtainDialog(Context context, CharSequence message, GiftConvertListener listener) {
		super(context);
		this.context = context;
		this.message = message;
		this.listener = listener;
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_giftobtain, null);
	}

	@Override
	protected void bindView(View view) {
		super.bindView(view);
		((TextView) view.findViewById(R.id.item_title)).setText(AppContext.getText(getContext(), R.string.gift_dialog_title));
		((TextView) view.findViewById(R.id.dialog_content)).setText(message);
		bindClickListener(view, R.id.gift_dialog_conversion);
		bindClickListener(view, R.id.gift_dialog_cancel);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.gift_dialog_conversion:
			if (listener != null) {
				listener.onConvert();
			}
			break;

		case R.id.gift_dialog_cancel:
			break;
		default:
			break;
		}
		dismiss();
	}
}
