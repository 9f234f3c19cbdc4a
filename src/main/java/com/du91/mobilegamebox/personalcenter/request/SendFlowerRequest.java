/*
 * Builds the flower call with the target uid; the caller executes it, and context is not used.
 */
package com.du91.mobilegamebox.personalcenter.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * user/flower: the signed-in user sends the user uid a flower.
 */
public final class SendFlowerRequest {

	public static ApiRequest build(Context context, int uid) {
		return new ApiRequest("user/flower").addParam("uid", uid);
	}
}
