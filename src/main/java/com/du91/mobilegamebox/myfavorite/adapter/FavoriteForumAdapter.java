/*
 * Favourite forums reuse the thread favourites' paging and rows with type "forum". Only the tap
 * action differs: it goes to a separately set listener instead of opening a thread.
 */
package com.du91.mobilegamebox.myfavorite.adapter;

import android.content.Context;

import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.myfavorite.model.FavoriteItem;

/**
 * The signed-in user's favourite forums (type "forum") for a grid: loadNextPage loads the next page
 * (the first one at the start); a tap goes to the action listener.
 */
public class FavoriteForumAdapter extends FavoriteThreadAdapter {
	/**
	 * Separate from the constructor's listener, which handles long presses; the two can be
	 * different objects.
	 */
	private ItemActionListener actionListener;

	public FavoriteForumAdapter(Context context, ItemActionListener listener) {
		super(context, listener, "forum");
	}

	public void setActionListener(ItemActionListener actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	protected void open(FavoriteItem item) {
		// Uses the listener from setActionListener, so it has to be set before the first tap.
		actionListener.onItemAction(item);
	}
}
