/*
 * Two static factories create friend/delete and friend/reject requests as FriendApi instances. The
 * private constructor keeps other paths from being built through this class, and nothing is sent
 * until the caller starts the returned request.
 */
package com.du91.mobilegamebox.myfriend.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * friend/delete removes a friend; friend/reject turns down uid's friend request plid.
 */
public class FriendApi extends ApiRequest {

	private FriendApi(String path) {
		super(path);
	}

	public static FriendApi deleteFriend(Context context, int uid) {
		FriendApi request = new FriendApi("friend/delete");
		request.addParam("uid", uid);
		return request;
	}

	public static FriendApi rejectFriend(Context context, int uid, int plid) {
		FriendApi request = new FriendApi("friend/reject");
		request.addParam("uid", uid).addParam("plid", plid);
		return request;
	}
}
