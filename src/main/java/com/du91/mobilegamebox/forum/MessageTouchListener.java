/*
 * On the first touch of the message field the new-thread screen hides its tool panel; returning
 * false still lets the field take the touch and gain focus.
 */
package com.du91.mobilegamebox.forum;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching a field brings the keyboard, so the smiley and image panels close.
 */
final class MessageTouchListener implements View.OnTouchListener {
	private final ForumNewThreadFragment fragment;

	MessageTouchListener(ForumNewThreadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.hideToolsPanel();
		}
		return false;
	}
}
