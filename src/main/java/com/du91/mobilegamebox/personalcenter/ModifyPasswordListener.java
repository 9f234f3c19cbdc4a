/*
 * Menu item handler that dismisses the popup menu, then starts ModifyPasswordActivity with the
 * fragment's activity.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

import com.du91.mobilegamebox.account.ModifyPasswordActivity;

/**
 * Menu item: change the password.
 */
final class ModifyPasswordListener implements View.OnClickListener {
	private final PersonalcenterFragment fragment;

	ModifyPasswordListener(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PersonalcenterFragment.dismissMenu(fragment);
		// getActivity is passed as it is, so this click must come while the fragment is attached.
		ModifyPasswordActivity.start(fragment.getActivity());
	}
}
