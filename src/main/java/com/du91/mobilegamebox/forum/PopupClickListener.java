/*
 * Click listener on the background of the detail screen's popup; the fragment's dismissPopup does
 * the closing.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

/**
 * A tap on the popup's background closes it.
 */
final class PopupClickListener implements View.OnClickListener {
	private final ForumDetailFragment fragment;

	PopupClickListener(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.dismissPopup();
	}
}
