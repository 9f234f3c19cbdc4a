/*
 * Handles the reply to a sent chat message. It always hides the sending dialog first. On success
 * it clears the input only if it still holds the sent text, then reloads the conversation.
 */
package com.du91.mobilegamebox.myfriend;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * The answer to a chat message: once sent, the input is cleared (unless more was typed since) and
 * the conversation loaded again; else the error is shown and the text stays.
 */
final class SendMessageListener implements ResponseListener {
	private final ConversationActivity activity;
	/**
	 * The exact text that was sent, kept for comparing with the input when the reply arrives.
	 */
	private final String text;

	SendMessageListener(ConversationActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		activity.sendingDialog.hideLoading();
		if (!ResponseChecker.handleError(activity, requestCode, response, R.string.error_net)) {
			// If the user typed more while sending, the input differs from text and is left alone,
			// so the new words are kept.
			if (text.equals(activity.chatBar.getInputText())) {
				activity.chatBar.clearInput();
			}
			// Reloads the whole conversation so the sent message appears from the server's list.
			activity.messageModel.reload();
		}
	}
}
