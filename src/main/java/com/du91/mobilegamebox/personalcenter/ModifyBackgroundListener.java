/*
 * Closes the personal center menu, then opens BackgroundShopActivity from the fragment's activity.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

import com.du91.mobilegamebox.shopbackground.BackgroundShopActivity;

/**
 * Menu item: the background shop.
 */
final class ModifyBackgroundListener implements View.OnClickListener {
	private final PersonalcenterFragment fragment;

	ModifyBackgroundListener(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The menu is dismissed first, so the popup is closed before the new screen starts.
		PersonalcenterFragment.dismissMenu(fragment);
		BackgroundShopActivity.start(fragment.getActivity());
	}
}
