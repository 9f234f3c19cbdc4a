/*
 * Shows a code the user has just received, with a copy button and a cancel button. bindView fills
 * in the title, the message and the code, and shows the caution line for card type 2. onClick
 * copies a non-empty code to the clipboard and shows a toast. Every click on a bound button ends
 * in dismiss, so the dialog closes whether or not the copy worked.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.util.ClipboardUtil;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.BaseDialog;

public final class GiftCodeSuccessDialog extends BaseDialog {
	/**
	 * Kept apart from getContext() and used for the clipboard and both toasts.
	 */
	private Context context;
	private String message;
	private String cardCode;
	private int cardType;

	public GiftCodeSuccessDialog(Context context, String message, String cardCode, int cardType) {
		super(context);
		this.context = context;
		this.message = message;
		this.cardCode = cardCode;
		this.cardType = cardType;
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_giftobtain_success, null);
	}

	@Override
	protected void bindView(View view) {
		super.bindView(view);
		((TextView) view.findViewById(R.id.item_title)).setText(AppContext.getText(getContext(), R.string.gift_desc));
		((TextView) view.findViewById(R.id.dialog_content)).setText(message);
		((TextView) view.findViewById(R.id.gift_cardcode)).setText(cardCode);
		TextView caution = (TextView) view.findViewById(R.id.gift_tao_caution);
		// For any other type, the caution line keeps the visibility the layout gives it.
		if (cardType == 2) {
			caution.setVisibility(View.VISIBLE);
		}
		bindClickListener(view, R.id.gift_dialog_copy);
		bindClickListener(view, R.id.gift_dialog_cancel);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.gift_dialog_copy:
			if (!"".equals(cardCode)) {
				ClipboardUtil.copy(context, cardCode);
				ToastUtils.show(context, R.string.gift_dialog_copy_success);
			} else {
				ToastUtils.show(context, R.string.gift_dialog_copy_fail);
			}
			break;
		default:
			break;
		}
		dismiss();
	}
}
