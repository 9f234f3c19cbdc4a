/*
 * Callbacks that a chat bar's host implements for sending and for panel visibility.
 */
package com.du91.mobilegamebox.view;

/**
 * Host side of ChatBarView: the send button and the panels showing.
 */
public interface ChatListener {
	void onSend();

	void onVisibilityChanged(boolean show);
}
