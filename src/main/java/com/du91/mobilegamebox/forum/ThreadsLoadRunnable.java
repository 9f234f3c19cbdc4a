/*
 * Runnable for the thread list screen: it installs the fragment's ThreadLoader first as the list's
 * page listener and then as its adapter, so threadLoader must exist when it runs.
 */
package com.du91.mobilegamebox.forum;

/**
 * Gives the thread list its loader, which starts the first load; the loader hears how it ends.
 */
final class ThreadsLoadRunnable implements Runnable {
	private final ForumThreadFragment fragment;

	ThreadsLoadRunnable(ForumThreadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.threadsList.setPageListener(fragment.threadLoader);
		fragment.threadsList.setAdapter(fragment.threadLoader);
	}
}
