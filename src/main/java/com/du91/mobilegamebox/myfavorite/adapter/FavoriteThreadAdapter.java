/*
 * A paged list of favourites of one type, with one title row each. Each page is a favorite/list
 * request carrying the type. The page's items become the rows, and a short page ends the paging.
 * Subclasses change the type and override open, while long presses always go to the listener given
 * at construction.
 */
package com.du91.mobilegamebox.myfavorite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.forum.ForumDetailActivity;
import com.du91.mobilegamebox.myfavorite.model.FavoriteItem;
import com.du91.mobilegamebox.myfavorite.model.FavoriteList;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.List;

/**
 * The signed-in user's favourite threads (favorite/list, type "thread"), page by page. A tap opens
 * the item; a long press hands it to the ItemActionListener (delete).
 */
public class FavoriteThreadAdapter extends PageAdapter {
	private final ItemActionListener listener;
	/**
	 * Sent as the "type" parameter; "thread" unless a subclass passes "forum" or "arc".
	 */
	private final String type;

	public FavoriteThreadAdapter(Context context, ItemActionListener listener) {
		this(context, listener, "thread");
	}

	/**
	 * Package-private so only the forum and news subclasses in this package can choose another
	 * type.
	 */
	FavoriteThreadAdapter(Context context, ItemActionListener listener, String type) {
		super(context);
		this.listener = listener;
		this.type = type;
	}

	protected void open(FavoriteItem item) {
		// Default action: opens the favourite's targetId as a forum thread.
		ForumDetailActivity.start(context, item.targetId);
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		// The answer is parsed as FavoriteList, with its rows as FavoriteItem.
		GiftListRequest request = new GiftListRequest("favorite/list", page, FavoriteList.class, FavoriteItem.class);
		request.addParam("type", type);
		return request;
	}

	@Override
	protected List parseList(Object data) {
		return ((FavoriteList) data).items;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// A page with fewer than 20 items is the last one; for example, 7 items stops paging,
		// while exactly 20 leads to one more request, which may come back empty.
		return ((FavoriteList) data).items.size() < 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// Captured as final for the listeners below; rows are recycled, so both listeners are set
		// again on every bind to point at the current item.
		final FavoriteItem item = (FavoriteItem) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.title);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(item);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.onItemAction(item);
				// Returning true consumes the long press, so the click listener doesn't also fire
				// and open the item.
				return true;
			}
		});
		return convertView;
	}
}
