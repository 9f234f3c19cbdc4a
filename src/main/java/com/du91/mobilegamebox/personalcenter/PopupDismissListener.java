/*
 * Dismiss listener for the personal center's PopupWindow menu. It only stores the time of the
 * dismissal, in milliseconds, in the fragment's lastClickTime.
 */
package com.du91.mobilegamebox.personalcenter;

import android.widget.PopupWindow;

/**
 * Notes when the menu closed, so the tap on the action icon that closed it does not open it again.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final PersonalcenterFragment fragment;

	PopupDismissListener(PersonalcenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.lastClickTime = System.currentTimeMillis();
	}
}
