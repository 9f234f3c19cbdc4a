/*
 * Answers a conversion confirmation by asking the detail fragment to check login and obtain the
 * gift.
 */
package com.du91.mobilegamebox.gift;

final class GiftDetailRefreshListener implements GiftConvertListener {
	final GiftDetailFragment fragment;

	GiftDetailRefreshListener(GiftDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onConvert() {
		fragment.checkLoginAndObtain();
	}
}
