/*
 * Builds a favorite/add request with the item's id and its type. Instances come only from the
 * static factory.
 */
package com.du91.mobilegamebox.myfavorite.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Adds an item (a thread, forum or article by type) to the user's favorites.
 */
public class CollectRequest extends ApiRequest {

	private CollectRequest() {
		super("favorite/add");
	}

	public static CollectRequest create(Context context, int id, String type) {
		// The context argument is not used.
		CollectRequest request = new CollectRequest();
		// addParam returns the request, so both parameters are chained on one line.
		request.addParam("id", id).addParam("type", type);
		return request;
	}
}
