/*
 * Each pull on the favourite-forum grid asks the fragment's forum adapter for one more page.
 */
package com.du91.mobilegamebox.myfavorite;

import com.du91.mobilegamebox.lib.pulltoreflash.PullToRefreshGridView;

/**
 * A pull at the end of the forum grid loads the next page.
 */
final class ForumGridRefreshListener implements PullToRefreshGridView.OnRefreshListener {
	private final FavoriteForumFragment fragment;

	ForumGridRefreshListener(FavoriteForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.forumAdapter.loadNextPage();
	}
}
