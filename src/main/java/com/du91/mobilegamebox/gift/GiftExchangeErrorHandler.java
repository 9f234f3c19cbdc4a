/*
 * Handles a response for the gift detail fragment in three ways. A non-null error message from
 * ResponseUtils is shown in a GiftDialog built by buildErrorView. With no message but a nonzero
 * response code, the gift_error_3 string is shown instead. Only a zero code with no message goes
 * on to requestAccountInfo.
 */
package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.net.ResponseUtils;
import com.du91.mobilegamebox.view.GiftDialog;

final class GiftExchangeErrorHandler implements ResponseListener {
	final GiftDetailFragment fragment;

	GiftExchangeErrorHandler(GiftDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		String message = ResponseUtils.getErrorMessage(fragment.getActivity(), requestCode, response, R.string.gift_error_fail);
		GiftDialog gameDialog;
		if (message != null) {
			gameDialog = new GiftDialog(fragment.getActivity());
			gameDialog.setContentView(GiftDetailFragment.buildErrorView(fragment, message));
			gameDialog.show();
		} else if (response.code != 0) {
			gameDialog = new GiftDialog(fragment.getActivity());
			gameDialog.setContentView(GiftDetailFragment.buildErrorView(fragment, fragment.getString(R.string.gift_error_3)));
			gameDialog.show();
		} else {
			GiftDetailFragment.requestAccountInfo(fragment);
		}
	}
}
