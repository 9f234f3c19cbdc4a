/*
 * Request to forum/newthread, built only through create. Unlike the other forum requests it names
 * NewThreadResult as its result type, so the reply's new tid can be read. Its parameters are fid,
 * subject, message and images.
 */
package com.du91.mobilegamebox.forum.request;

import android.content.Context;

import com.du91.mobilegamebox.forum.result.NewThreadResult;
import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Posts a thread: subject, message and the ids of its uploaded images (comma-separated).
 */
public class NewThreadRequest extends ApiRequest {

	private NewThreadRequest() {
		super("forum/newthread", NewThreadResult.class, null);
	}

	public static NewThreadRequest create(Context context, int fid, String subject, String message,
			String imageIds) {
		NewThreadRequest request = new NewThreadRequest();
		request.addParam("fid", fid).addParam("subject", subject).addParam("message", message)
				.addParam("images", imageIds);
		return request;
	}
}
