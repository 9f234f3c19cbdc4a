/*
 * When the field gains focus, closes the chat bar's panels and then tells its listener, if one is
 * set, that the bar is shown; losing focus does nothing.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

/**
 * When the text field takes focus the keyboard opens, so the panels close.
 */
final class ChatFocusListener implements View.OnFocusChangeListener {
	private final ChatBarView view;

	ChatFocusListener(ChatBarView view) {
		this.view = view;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			view.hidePanels();
			if (view.listener != null) {
				view.listener.onVisibilityChanged(true);
			}
		}
	}
}
