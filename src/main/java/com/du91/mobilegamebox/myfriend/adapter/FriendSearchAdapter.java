/*
 * User search built on the friend list with the "friend/search" path and no long-press listener. A
 * tap opens the user's page instead of a chat. Without a keyword, no request is built.
 */
package com.du91.mobilegamebox.myfriend.adapter;

import android.content.Context;

import com.du91.mobilegamebox.myfriend.entity.Friend;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.personalcenter.UserInfoActivity;
import com.du91.mobilegamebox.util.StringUtils;

/**
 * Users whose names contain the keyword (friend/search); no search for an empty keyword. A tap
 * opens the user's page, where a friend request starts.
 */
public class FriendSearchAdapter extends FriendListAdapter {

	public FriendSearchAdapter(Context context, String keyword) {
		super(context, "friend/search", keyword, null);
	}

	@Override
	void open(Friend friend) {
		UserInfoActivity.start(context, friend.uid);
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		// Returns null instead of a request when the filter is empty.
		return StringUtils.isEmpty(filter) ? null : super.createRequest(page);
	}
}
