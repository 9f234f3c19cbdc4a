/*
 * Turns a tapped favourite forum into a forum-thread screen. The favourite's targetId is the forum
 * to open and its title is the screen title.
 */
package com.du91.mobilegamebox.myfavorite;

import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.forum.ForumThreadActivity;
import com.du91.mobilegamebox.myfavorite.model.FavoriteItem;

/**
 * A tapped favourite forum opens that forum.
 */
final class ForumOpenListener implements ItemActionListener {
	private final FavoriteForumFragment fragment;

	ForumOpenListener(FavoriteForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemAction(Object item) {
		// The item must be a FavoriteItem; anything else fails this cast.
		FavoriteItem forum = (FavoriteItem) item;
		ForumThreadActivity.startWithTitle(fragment.getActivity(), forum.targetId, forum.title);
	}
}
