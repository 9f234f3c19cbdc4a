/*
 * All three callbacks are empty; the constructor only stores the new-thread fragment it was
 * created for.
 */
package com.du91.mobilegamebox.forum;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The new-thread screen reads its fields when it sends or leaves, so typing needs no handling.
 */
final class SubjectTextWatcher implements TextWatcher {
	private final ForumNewThreadFragment fragment;

	SubjectTextWatcher(ForumNewThreadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Nothing runs after an edit either, so the subject is not checked while it is being typed.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}
}
