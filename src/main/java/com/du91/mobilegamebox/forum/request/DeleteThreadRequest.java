/*
 * Request to forum/delthread, built only through create; its single parameter is the thread id
 * tid.
 */
package com.du91.mobilegamebox.forum.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Deletes a thread (its author or an admin).
 */
public class DeleteThreadRequest extends ApiRequest {

	private DeleteThreadRequest() {
		super("forum/delthread");
	}

	public static DeleteThreadRequest create(Context context, int tid) {
		DeleteThreadRequest request = new DeleteThreadRequest();
		request.addParam("tid", tid);
		return request;
	}
}
