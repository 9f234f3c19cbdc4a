/*
 * Handles the answer to a direct obtain request and shows one of three dialogs. An error message
 * equal to gift_error_1 gets the obtain-failed view, and any other message gets the error view
 * with that text. A null message means success, so response.data is read as an ObtainResult for
 * the success dialog.
 */
package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.gift.data.ObtainResult;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.net.ResponseUtils;
import com.du91.mobilegamebox.view.GiftDialog;

final class GiftObtainResultHandler implements ResponseListener {
	final GiftDetailFragment fragment;

	GiftObtainResultHandler(GiftDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		String message = ResponseUtils.getErrorMessage(fragment.getActivity(), requestCode, response, R.string.gift_error_fail);

		GiftDialog gameDialog;
		if (message != null) {
			if (message.equals(fragment.getString(R.string.gift_error_1))) {
				gameDialog = new GiftDialog(fragment.getActivity());
				gameDialog.setContentView(GiftDetailFragment.buildObtainFailedView(fragment));
				gameDialog.show();
			} else {
				gameDialog = new GiftDialog(fragment.getActivity());
				gameDialog.setContentView(GiftDetailFragment.buildErrorView(fragment, message));
				gameDialog.show();
			}
		} else {
			GiftDetailFragment.showObtainSuccessDialog(fragment, (ObtainResult) response.data);
		}
	}
}
