/*
 * Confirm button of the detail screen's leave dialog; it finishes the host activity, so the
 * fragment must still be attached when it is clicked.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

/**
 * Leaves the thread, dropping the draft reply.
 */
final class OnExitConfirmListener implements View.OnClickListener {
	private final ForumDetailFragment fragment;

	OnExitConfirmListener(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
