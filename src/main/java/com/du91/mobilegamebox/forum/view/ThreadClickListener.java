/*
 * Forwards a tap on a pinned thread's row to the owning view's callback, reading the thread from
 * the row's tag; while no callback is set, the tap does nothing.
 */
package com.du91.mobilegamebox.forum.view;

import android.view.View;

import com.du91.mobilegamebox.forum.model.ForumThread;

/**
 * A pinned thread's row (tagged with its thread) was tapped.
 */
final class ThreadClickListener implements View.OnClickListener {
	private final ExpandableTopThreadsView view;

	ThreadClickListener(ExpandableTopThreadsView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.callback != null) {
			view.callback.onThreadClick((ForumThread) v.getTag());
		}
	}
}
