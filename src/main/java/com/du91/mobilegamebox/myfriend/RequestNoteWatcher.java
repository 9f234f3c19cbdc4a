/*
 * A text watcher for the friend-request note. All three callbacks are empty, and the activity
 * argument is not kept.
 */
package com.du91.mobilegamebox.myfriend;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the note of AddFriendActivity; the 30-character cap is its input filter's, so there is
 * nothing more to do on an edit.
 */
final class RequestNoteWatcher implements TextWatcher {
	RequestNoteWatcher(AddFriendActivity activity) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
