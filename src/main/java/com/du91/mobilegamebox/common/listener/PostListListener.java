/*
 * Each load event carries its page number, and an error carries a message and a code.
 */
package com.du91.mobilegamebox.common.listener;

/**
 * Hears a thread's post list: the first page and later pages loaded or failed, a reply sent, the
 * thread collected.
 */
public interface PostListListener {
	void onDataLoaded(int page);

	void onMoreDataLoaded(int page);

	void onLoadError(String message, int code);

	void onReplyFinished(boolean clearEdit);

	void onCollected();
}
