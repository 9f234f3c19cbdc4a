/*
 * After each edit, shows a too-long toast from the chat bar's context when the text is 200
 * characters or more; the other two watcher hooks do nothing.
 */
package com.du91.mobilegamebox.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * Tells the user when the text has reached limitInputLength's 200 characters.
 */
final class InputTextWatcher implements TextWatcher {
	private final ChatBarView view;

	InputTextWatcher(ChatBarView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The toast comes back on every further edit while the length stays at 200 or more, for
		// example when deleting takes the text from 205 to 204.
		if (s.length() >= 200) {
			ToastUtils.show(view.context, R.string.chat_input_too_long);
		}
	}
}
