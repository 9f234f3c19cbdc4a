/*
 * A paged list of users from one endpoint, filtered by a keyword sent as "wd". Each row has an
 * avatar and a nickname. Tapping the row calls open, which starts a chat here but is overridden by
 * the search subclass. Tapping the avatar opens the user's page, and a long press reaches the
 * optional listener.
 */
package com.du91.mobilegamebox.myfriend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.myfriend.ConversationActivity;
import com.du91.mobilegamebox.myfriend.entity.Friend;
import com.du91.mobilegamebox.myfriend.model.FriendList;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.personalcenter.UserInfoActivity;
import com.du91.mobilegamebox.util.StringUtils;

import java.util.List;

/**
 * The signed-in user's friends whose names contain the filter (friend/list, all for ""), page by
 * page. A tap opens the chat, the avatar the friend's page; a long press hands the friend to the
 * ItemActionListener (delete).
 */
public class FriendListAdapter extends PageAdapter {
	/**
	 * "friend/list" here, or "friend/search" from the subclass.
	 */
	private final String path;
	/**
	 * May be null, as in the search subclass; long presses are then not handled.
	 */
	private final ItemActionListener listener;
	/**
	 * Package-private so the search subclass can check it before building a request.
	 */
	String filter;

	public FriendListAdapter(Context context, String filter, ItemActionListener listener) {
		this(context, "friend/list", filter, listener);
	}

	FriendListAdapter(Context context, String path, String filter, ItemActionListener listener) {
		super(context);
		this.path = path;
		this.filter = filter;
		this.listener = listener;
	}

	/**
	 * The screen is only a marker (DataCallback has no members); rows report to the listener.
	 */
	public void setCallback(Object screen) {
	}

	/**
	 * Takes effect with the next refresh.
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}

	void open(Friend friend) {
		ConversationActivity.startWithNickname(context, friend.uid, friend.nickname);
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		// Each page carries the current filter, so a filter changed by setFilter applies from the
		// next load onward.
		GiftListRequest request = new GiftListRequest(path, page, FriendList.class, Friend.class);
		request.addParam("wd", filter);
		return request;
	}

	@Override
	protected List parseList(Object data) {
		return ((FriendList) data).items;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// A page with fewer than 20 friends is the last; for example, 20 friends asks for another
		// page, while 19 stops paging.
		return ((FriendList) data).items.size() < 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_social_row, parent, false);
		}
		final Friend friend = (Friend) getItem(position);
		SmartImageView avatar = (SmartImageView) convertView.findViewById(R.id.row_avatar);
		// With no avatar url, the placeholder is set explicitly, so a recycled row doesn't keep
		// the previous friend's picture.
		if (!StringUtils.isEmpty(friend.avatar)) {
			avatar.setImageUrl(friend.avatar);
		} else {
			avatar.setImageResource(R.drawable.iconloading);
		}
		// Listeners are set again on each bind because rows are recycled; each one captures the
		// friend of this position.
		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfoActivity.start(context, friend.uid);
			}
		});
		((TextView) convertView.findViewById(R.id.row_title)).setText(friend.nickname);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(friend);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (listener != null) {
					listener.onItemAction(friend);
				}
				// Returns false when there is no listener, so the long press is not consumed;
				// otherwise it returns true and no click follows.
				return listener != null;
			}
		});
		return convertView;
	}
}
