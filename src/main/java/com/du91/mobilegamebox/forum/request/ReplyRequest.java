/*
 * Request to forum/newreply, built only through create, sending tid, message and images;
 * SendConfirmListener fills images from joinUploadedImages.
 */
package com.du91.mobilegamebox.forum.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Replies to a thread with a message and the ids of its uploaded images (comma-separated).
 */
public class ReplyRequest extends ApiRequest {

	private ReplyRequest() {
		super("forum/newreply");
	}

	public static ReplyRequest create(Context context, int tid, String message, String images) {
		ReplyRequest request = new ReplyRequest();
		request.addParam("tid", tid).addParam("message", message).addParam("images", images);
		return request;
	}
}
