/*
 * Request to forum/accuse that can be built only through create, because the constructor is
 * private; create sets rid, rtype, reason and message as parameters.
 */
package com.du91.mobilegamebox.forum.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Reports a thread or post (rid of type rtype) with a reason (0-based) and a text.
 */
public class AccuseRequest extends ApiRequest {

	private AccuseRequest() {
		super("forum/accuse");
	}

	public static AccuseRequest create(Context context, String message, String rtype, int rid,
			int reason) {
		AccuseRequest request = new AccuseRequest();
		request.addParam("rid", rid).addParam("rtype", rtype).addParam("reason", reason)
				.addParam("message", message);
		return request;
	}
}
