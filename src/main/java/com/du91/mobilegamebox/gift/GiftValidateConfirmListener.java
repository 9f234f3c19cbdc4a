package com.du91.mobilegamebox.gift;

import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.common.dialog.ConfirmDialog;
import com.du91.mobilegamebox.gift.model.GiftOrderRequests;
import com.du91.mobilegamebox.notify.StringUtils;
import com.du91.mobilegamebox.notify.ToastUtils;

final class GiftValidateConfirmListener implements View.OnClickListener {
	final GiftValidateResponseHandler parent;
	private final ConfirmDialog dialog;
	private final String code;

	GiftValidateConfirmListener(GiftValidateResponseHandler parent, ConfirmDialog dialog, String code) {
		this.parent = parent;
		this.dialog = dialog;
		this.code = code;
	}

	/**
	 * The order is sent only when both the stored value and the typed input are non-empty. The
	 * dialog closes in every case.
	 */
	@Override
	public void onClick(View view) {
		String inputText = dialog.getInput();
		if (StringUtils.isEmpty(parent.fragment.unusedText) || StringUtils.isEmpty(inputText)) {
			ToastUtils.showToast(parent.fragment.getActivity(), R.string.text_need_validate);
		} else {
			GiftOrderRequests
					.createOrderRequest(String.valueOf(parent.fragment.giftInfo.giftId), code, parent.fragment.unusedText, inputText)
					.execute(new GiftExchangeResponseHandler(this));
		}
		dialog.dismiss();
	}
}
