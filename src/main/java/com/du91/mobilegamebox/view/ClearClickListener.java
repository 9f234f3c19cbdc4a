/*
 * Sets the SearchView's searchText field to an empty string on any click.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

/**
 * Empties the search box.
 */
final class ClearClickListener implements View.OnClickListener {
	private final SearchView view;

	ClearClickListener(SearchView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.searchText.setText("");
	}
}
