/*
 * Runs on every text change of the search field.
 */
package com.du91.mobilegamebox.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while there is text, and restarts the search delay on every change.
 */
final class SearchTextWatcher implements TextWatcher {
	private final SearchView view;

	SearchTextWatcher(SearchView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear button follows the length: it is visible from one character up and gone at
		// zero.
		view.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		// The pending runnable is removed before a new one is posted, so a burst of edits runs the
		// search once, debounceDelay after the last edit.
		view.removeCallbacks(view.searchRunnable);
		view.postDelayed(view.searchRunnable, view.debounceDelay);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
