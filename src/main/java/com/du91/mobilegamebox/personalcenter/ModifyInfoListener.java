/*
 * Closes the menu, then starts ModifyPersonalInfoActivity, where the sex, birthday and save
 * listeners of this package do their work.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

/**
 * Menu item: edit the profile.
 */
final class ModifyInfoListener implements View.OnClickListener {
	private final PersonalcenterFragment fragment;

	ModifyInfoListener(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PersonalcenterFragment.dismissMenu(fragment);
		ModifyPersonalInfoActivity.start(fragment.getActivity());
	}
}
