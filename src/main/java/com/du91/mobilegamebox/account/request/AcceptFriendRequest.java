/*
 * Builds the two friend-request server calls; the private constructor leaves the static factories
 * as the only way in.
 */
package com.du91.mobilegamebox.account.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Friend requests: friend/add asks uid to be a friend (with a note); friend/accept takes uid's
 * request plid.
 */
public class AcceptFriendRequest extends ApiRequest {

	private AcceptFriendRequest(String path) {
		super(path);
	}

	public static AcceptFriendRequest addFriend(Context context, int uid, String msg) {
		AcceptFriendRequest request = new AcceptFriendRequest("friend/add");
		// addParam returns the request, so the parameters chain.
		request.addParam("uid", uid).addParam("message", msg);
		return request;
	}

	public static AcceptFriendRequest acceptFriend(Context context, int uid, int plid, String msg) {
		AcceptFriendRequest request = new AcceptFriendRequest("friend/accept");
		// The message goes along with the acceptance as well as with the add.
		request.addParam("uid", uid).addParam("plid", plid).addParam("message", msg);
		return request;
	}
}
