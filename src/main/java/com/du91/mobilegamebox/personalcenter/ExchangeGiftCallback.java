/*
 * Acts both as the exchange dialog's listener and as the reply handler for the request that
 * listener sends. The fragment's loading dialog is shared between the two steps.
 */
package com.du91.mobilegamebox.personalcenter;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.dialog.ExchangeGiftDialog;

import org.json.JSONObject;

/**
 * Sends the entered gift code to user/exchange and tells what it gave, or why it was refused.
 */
final class ExchangeGiftCallback implements ExchangeGiftDialog.OnExchangeListener, ResponseListener {
	private final PersonalcenterFragment fragment;

	ExchangeGiftCallback(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onExchange(String code) {
		// Made once and kept on the fragment, so later exchanges reuse it.
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.showLoading();
		new ApiRequest("user/exchange").addParam("code", code).execute(this);
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		// Hidden first, even when the fragment has left its activity; onExchange already created
		// it before sending.
		fragment.loadingDialog.hideLoading();
		// The getActivity check comes first, so handleError and getString run only while the
		// fragment is attached. On success, data is a JSONObject, and optString gives "" when
		// reward is absent.
		if (fragment.getActivity() != null
				&& !ResponseChecker.handleError(fragment.getActivity(), requestCode, response, R.string.personal_net_error)) {
			ToastUtils.show(fragment.getActivity(), fragment.getString(R.string.exchange_gift_success,
					((JSONObject) response.data).optString("reward")));
		}
	}
}
