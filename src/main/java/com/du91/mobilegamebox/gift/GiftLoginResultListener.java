package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.LoginCallback;

final class GiftLoginResultListener implements LoginCallback {
	final GiftDetailFragment fragment;

	GiftLoginResultListener(GiftDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * A successful login retries obtaining the gift. The token itself is not read.
	 */
	@Override
	public void onLoginSuccess(AccountToken token) {
		fragment.obtainGift();
	}

	@Override
	public void onLoginFailed() {
	}
}
