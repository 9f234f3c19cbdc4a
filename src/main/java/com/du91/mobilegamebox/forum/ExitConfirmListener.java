/*
 * The confirm button of the leave-draft dialog: it finishes the hosting activity, so whatever was
 * typed is not kept.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

/**
 * Leaves the new thread, dropping the draft.
 */
final class ExitConfirmListener implements View.OnClickListener {
	private final ForumNewThreadFragment fragment;

	ExitConfirmListener(ForumNewThreadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
