/*
 * A Runnable that scrolls the post list to the index findPostIndex returns for the pid the screen
 * was opened with.
 */
package com.du91.mobilegamebox.forum;

/**
 * After a load, shows the post the screen was opened on (pid), or the top.
 */
final class LoadDelayedTask implements Runnable {
	private final ForumDetailFragment fragment;

	LoadDelayedTask(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The list can be gone by the time this runs, and then nothing happens.
		if (fragment.postListLayout != null) {
			fragment.postListLayout.selectItem(fragment.findPostIndex(fragment.pid));
		}
	}
}
