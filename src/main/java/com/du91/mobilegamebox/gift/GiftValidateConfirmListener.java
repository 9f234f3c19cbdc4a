/*
 * Confirm button of the validation dialog. It needs both the fragment's validateValue and the
 * typed input; if either is empty it shows a toast. Otherwise it sends a GiftOrderRequest with the
 * gift id, the code, validateValue and the input, and GiftExchangeResponseHandler handles the
 * answer.
 */
package com.du91.mobilegamebox.gift;

import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.common.dialog.ConfirmDialog;
import com.du91.mobilegamebox.gift.data.GiftOrderRequest;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.util.ToastUtils;

final class GiftValidateConfirmListener implements View.OnClickListener {
	final GiftValidateResponseHandler parent;
	private final ConfirmDialog dialog;
	private final String code;

	GiftValidateConfirmListener(GiftValidateResponseHandler parent, ConfirmDialog dialog, String code) {
		this.parent = parent;
		this.dialog = dialog;
		this.code = code;
	}

	@Override
	public void onClick(View view) {
		// The input is read before the dismiss below, which runs in both branches, so an empty
		// input also closes the dialog.
		String inputText = dialog.getInput();
		if (StringUtils.isEmpty(parent.fragment.validateValue) || StringUtils.isEmpty(inputText)) {
			ToastUtils.show(parent.fragment.getActivity(), R.string.text_need_validate);
		} else {
			GiftOrderRequest
					.create(String.valueOf(parent.fragment.giftDetail.id), code, parent.fragment.validateValue, inputText)
					.execute(new GiftExchangeResponseHandler(this));
		}
		dialog.dismiss();
	}
}
