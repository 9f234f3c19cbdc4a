/*
 * Query listener for SearchAllActivity that reacts only to an emptied box; other text changes are
 * ignored here.
 */
package com.du91.mobilegamebox.search;

import com.du91.mobilegamebox.view.OnQueryListener;

/**
 * An emptied box brings back the forum list, unless the screen searches one forum.
 */
final class SearchAllTextWatcher implements OnQueryListener {

	private final SearchAllActivity activity;

	SearchAllTextWatcher(SearchAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSearchTextChanged(CharSequence text) {
		// The text is trimmed, so spaces alone count as empty. A forumId of 0 or below is the
		// all-forums case.
		if (text.toString().trim().length() == 0 && activity.forumId <= 0) {
			activity.showForumList();
		}
	}
}
