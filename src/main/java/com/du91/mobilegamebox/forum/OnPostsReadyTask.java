/*
 * Runnable run once posts have loaded: it puts the fragment's replyCount into the forum_reply_hint
 * format string and shows the result as the chat bar's hint.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.R;

/**
 * Once the posts are in, the chat bar's hint tells how many replies the thread has.
 */
final class OnPostsReadyTask implements Runnable {
	private final ForumDetailFragment fragment;

	OnPostsReadyTask(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Skipped once the fragment is detached, because getString needs an attached fragment.
		if (fragment.getActivity() != null) {
			fragment.chatBar.setInputHint(fragment.getString(R.string.forum_reply_hint,
					fragment.replyCount));
		}
	}
}
