/*
 * Click handler for the menu's root view; it only closes the menu, through
 * PersonalcenterFragment.dismissMenu.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

/**
 * A tap beside the menu items closes the menu.
 */
final class RootClickListener implements View.OnClickListener {
	private final PersonalcenterFragment fragment;

	RootClickListener(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PersonalcenterFragment.dismissMenu(fragment);
	}
}
