/*
 * Builds, but does not send, a pm/send request; the caller runs it with execute or start.
 */
package com.du91.mobilegamebox.myfriend.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * pm/send: a text message to the user touid.
 */
public final class ConversationApi {

	public static ApiRequest sendMessage(Context context, int uid, String message) {
		return new ApiRequest("pm/send").addParam("touid", uid).addParam("message", message);
	}
}
