package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.account.AccountListener;
import com.du91.mobilegamebox.account.AccountToken;

final class GiftLoginResultListener implements AccountListener {
	final GiftDetailFragment fragment;

	GiftLoginResultListener(GiftDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Any account change retries obtaining the gift. The token itself is not read.
	 */
	@Override
	public void onAccountChanged(AccountToken token) {
		fragment.obtainGift();
	}
}
