/*
 * Handles the answer to the order sent after validation. The fragment is reached through
 * parent.parent: from the confirm listener, to the validate handler, to the fragment.
 */
package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.gift.data.ObtainResult;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.net.ResponseUtils;
import com.du91.mobilegamebox.view.GiftDialog;

final class GiftExchangeResponseHandler implements ResponseListener {
	final GiftValidateConfirmListener parent;

	GiftExchangeResponseHandler(GiftValidateConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		String message = ResponseUtils.getErrorMessage(parent.parent.fragment.getActivity(), requestCode, response, R.string.gift_error_fail);
		GiftDialog gameDialog;
		if (message != null) {
			// The only error recognised by its text is the one matching gift_error_1, which gets
			// the obtain-failed view. Any other message gets the generic error view. A null
			// message means success, and response.data is cast to ObtainResult for the success
			// dialog.
			if (message.equals(parent.parent.fragment.getString(R.string.gift_error_1))) {
				gameDialog = new GiftDialog(parent.parent.fragment.getActivity());
				gameDialog.setContentView(GiftDetailFragment.buildObtainFailedView(parent.parent.fragment));
				gameDialog.show();
			} else {
				gameDialog = new GiftDialog(parent.parent.fragment.getActivity());
				gameDialog.setContentView(GiftDetailFragment.buildErrorView(parent.parent.fragment, message));
				gameDialog.show();
			}
		} else {
			GiftDetailFragment.showObtainSuccessDialog(parent.parent.fragment, (ObtainResult) response.data);
		}
	}
}
