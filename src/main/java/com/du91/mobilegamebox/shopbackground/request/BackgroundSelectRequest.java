/*
 * Returns the user/background request with the background id as its only parameter; no response
 * type is given, and the caller runs it.
 */
package com.du91.mobilegamebox.shopbackground.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * user/background: makes background id the signed-in user's profile background.
 */
public final class BackgroundSelectRequest {

	public static ApiRequest create(Context context, int id) {
		return new ApiRequest("user/background").addParam("id", id);
	}
}
