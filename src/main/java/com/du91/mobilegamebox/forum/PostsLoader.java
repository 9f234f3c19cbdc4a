/*
 * Runnable the detail screen posts to build or rebuild its post list. It releases the old adapter,
 * builds a PostListAdapter from the stored parameters and installs it in the layout, first as page
 * listener and then as adapter.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.forum.adapter.PostListAdapter;

/**
 * (Re)loads the thread's posts with the given order, start floor, author filter and post to show:
 * a new adapter replaces the old one in the list, which loads its first page.
 */
final class PostsLoader implements Runnable {
	private final ForumDetailFragment fragment;
	private final int tid;
	private final int order;
	private final int postNo;
	private final int authorId;
	private final int pid;

	PostsLoader(ForumDetailFragment fragment, int tid, int order, int postNo, int authorId, int pid) {
		this.fragment = fragment;
		this.tid = tid;
		this.order = order;
		this.postNo = postNo;
		this.authorId = authorId;
		this.pid = pid;
	}

	@Override
	public void run() {
		// Without a list layout there is nowhere to show posts, so the run does nothing.
		if (fragment.postListLayout == null) {
			return;
		}
		// The old adapter is released first, so a page it is still loading no longer reaches the
		// fragment.
		if (fragment.postAdapter != null) {
			fragment.postAdapter.release();
		}
		fragment.postAdapter = new PostListAdapter(fragment.getActivity(), fragment, tid, order, postNo,
				authorId, pid);
		// The page listener is set before the adapter, so it is already in place when setting the
		// adapter starts the first load.
		fragment.postListLayout.setPageListener(fragment.postAdapter);
		fragment.postListLayout.setAdapter(fragment.postAdapter);
	}
}
