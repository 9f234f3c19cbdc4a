/*
 * Receives the search field's current text, passed on by SearchRunnable.
 */
package com.du91.mobilegamebox.view;

/**
 * Told by SearchView once typing has paused.
 */
public interface OnQueryListener {
	void onSearchTextChanged(CharSequence text);
}
