/*
 * On a search tap, sets the trimmed search box text as the filter and then refreshes the list.
 */
package com.du91.mobilegamebox.myfriend;

import android.view.View;

/**
 * FindFriendActivity's search button: searches for the typed words.
 */
final class SearchClickListener implements View.OnClickListener {
	private final FindFriendActivity activity;

	SearchClickListener(FindFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The filter is set before refresh, because a filter change only applies to the next load.
		activity.searchAdapter.setFilter(activity.searchInput.getText().toString().trim());
		activity.listController.refresh();
	}
}
