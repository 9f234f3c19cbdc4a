/*
 * Receives the tao code reply for GiftTaoActivity. Any code other than OK switches its loading
 * view to the no-network state; otherwise the decoded code list goes to the activity's static
 * handler.
 */
package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.gift.response.GiftCodeListResponse;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * Hands loaded tao codes to the activity; a failed load shows the no-network state.
 */
final class CodesResponseListener implements ResponseListener {
	final GiftTaoActivity activity;

	CodesResponseListener(GiftTaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		if (code != ResponseData.OK) {
			activity.loadingView.showNoNetwork();
			return;
		}
		GiftTaoActivity.onCodesLoaded(activity, (GiftCodeListResponse) response.data);
	}
}
