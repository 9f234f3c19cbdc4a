/*
 * On a dropdown pick, cancels the pending debounced search and runs it at once on the current
 * text, then hides the keyboard.
 */
package com.du91.mobilegamebox.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A picked history entry (already put in the box) is searched at once.
 */
final class SuggestionClickListener implements AdapterView.OnItemClickListener {
	private final SearchView view;

	SuggestionClickListener(SearchView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The pending run is removed first, so the same search does not run a second time after
		// the delay.
		view.removeCallbacks(view.searchRunnable);
		view.searchRunnable.run();
		view.hideKeyboard();
	}
}
