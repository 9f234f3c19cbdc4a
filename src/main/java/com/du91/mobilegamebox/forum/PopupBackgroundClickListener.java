/*
 * Click listener on the background of the thread list screen's popup; the fragment's dismissPopup
 * does the closing.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

/**
 * A tap on the popup's background closes it.
 */
final class PopupBackgroundClickListener implements View.OnClickListener {
	private final ForumThreadFragment fragment;

	PopupBackgroundClickListener(ForumThreadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissPopup();
	}
}
