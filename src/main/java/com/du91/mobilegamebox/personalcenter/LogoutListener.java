/*
 * Sign-out menu item. It closes the menu first and logs out through AccountManager, then resets
 * the header to an empty profile and the default avatar.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;

/**
 * Menu item: sign out. The header empties and, shown in the main screen, asks for a sign-in again.
 */
final class LogoutListener implements View.OnClickListener {
	private final PersonalcenterFragment fragment;

	LogoutListener(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PersonalcenterFragment.dismissMenu(fragment);
		AccountManager.getInstance().logout();
		PersonalcenterFragment.bindUserInfo(fragment, new UserInfo());
		fragment.avatarView.loadDefaultAvatar();
		// Runs the fragment's visible-hint handling again, now with no account signed in.
		fragment.setUserVisibleHint(true);
	}
}
