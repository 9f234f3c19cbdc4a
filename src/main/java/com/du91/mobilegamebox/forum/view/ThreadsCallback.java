/*
 * Declares the listener a forum thread list reports to; as a ChatReplyListener, it also gets that
 * interface's events.
 */
package com.du91.mobilegamebox.forum.view;

import com.du91.mobilegamebox.forum.model.ForumThread;
import com.du91.mobilegamebox.view.ChatReplyListener;

/**
 * Hears a forum's thread list: a thread tapped, a load finished (state 1 = the first page came,
 * 0 = it failed; showTips tells why).
 */
public interface ThreadsCallback extends ChatReplyListener {
	void onThreadClick(ForumThread thread);

	void onLoadComplete(int state);
}
