/*
 * Calls the search listener, if one is set, with the field's live Editable rather than a copied
 * string.
 */
package com.du91.mobilegamebox.view;

/**
 * Hands the current text to the query listener once typing has paused.
 */
final class SearchRunnable implements Runnable {
	private final SearchView view;

	SearchRunnable(SearchView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.searchListener != null) {
			view.searchListener.onSearchTextChanged(view.searchText.getText());
		}
	}
}
