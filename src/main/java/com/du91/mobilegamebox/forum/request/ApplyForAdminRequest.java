/*
 * Request to forum/applyadmin, built only through create, which adds the forum id and the content
 * text as parameters.
 */
package com.du91.mobilegamebox.forum.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Applies to moderate a forum.
 */
public class ApplyForAdminRequest extends ApiRequest {

	private ApplyForAdminRequest() {
		super("forum/applyadmin");
	}

	public static ApplyForAdminRequest create(Context context, String content, int fid) {
		ApplyForAdminRequest request = new ApplyForAdminRequest();
		request.addParam("fid", fid).addParam("content", content);
		return request;
	}
}
