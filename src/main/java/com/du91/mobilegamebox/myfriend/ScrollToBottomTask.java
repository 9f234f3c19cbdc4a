/*
 * A runnable that scrolls the conversation's message list to its end through the activity's list
 * controller.
 */
package com.du91.mobilegamebox.myfriend;

/**
 * Scrolls ConversationActivity's messages to the newest one.
 */
final class ScrollToBottomTask implements Runnable {
	private final ConversationActivity activity;

	ScrollToBottomTask(ConversationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listController.scrollToBottom();
	}
}
