/*
 * Forwards each text change to SearchForumActivity's static onSearchTextChanged, together with the
 * activity it was built with.
 */
package com.du91.mobilegamebox.search;

import com.du91.mobilegamebox.view.OnQueryListener;

final class SearchForumTextWatcher implements OnQueryListener {

	private final SearchForumActivity activity;

	SearchForumTextWatcher(SearchForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSearchTextChanged(CharSequence text) {
		SearchForumActivity.onSearchTextChanged(activity, text);
	}
}
