/*
 * When the list moves a row to its scrap heap, the row's pressed flag is cleared before the row is
 * reused.
 */
package com.du91.mobilegamebox.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * Clears a scrapped row's pressed state so a reused row does not show as pressed.
 */
final class RecyclerListener implements AbsListView.RecyclerListener {
	private final PageLoadLayout layout;

	RecyclerListener(PageLoadLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		view.setPressed(false);
	}
}
