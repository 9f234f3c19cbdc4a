/*
 * Click listener for the expand icon; each tap is forwarded to the view's toggleExpanded, so the
 * view itself holds the expanded state.
 */
package com.du91.mobilegamebox.forum.view;

import android.view.View;

/**
 * The expand icon shows or hides the pinned threads past the third.
 */
final class ExpandClickListener implements View.OnClickListener {
	private final ExpandableTopThreadsView view;

	ExpandClickListener(ExpandableTopThreadsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.toggleExpanded();
	}
}
