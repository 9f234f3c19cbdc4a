/*
 * On a login request, initialises AccountManager, then starts login with GiftLoginResultListener,
 * which retries obtaining the gift on success.
 */
package com.du91.mobilegamebox.gift;

import com.du91.mobilegamebox.account.utils.AccountManager;

final class GiftLoginRequester implements OnLoginConfirmListener {
	final GiftDetailFragment fragment;
	
	GiftLoginRequester(GiftDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLogin() {
		AccountManager.init();
		AccountManager.getInstance().login(fragment.getActivity(), new GiftLoginResultListener(fragment));
	}
}
