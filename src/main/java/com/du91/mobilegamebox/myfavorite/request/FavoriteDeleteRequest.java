/*
 * Builds a favorite/delete request with the favourite's id and an optional type. Both factories
 * ignore the context. The one-argument form passes a null type to addParam.
 */
package com.du91.mobilegamebox.myfavorite.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * favorite/delete: removes the signed-in user's favourite id (type, when given, must match).
 */
public class FavoriteDeleteRequest extends ApiRequest {

	private FavoriteDeleteRequest(int id, String type) {
		super("favorite/delete");
		// Both parameters are always added, in this order.
		addParam("id", id);
		addParam("type", type);
	}

	public static FavoriteDeleteRequest create(Context context, int id) {
		return new FavoriteDeleteRequest(id, null);
	}

	public static FavoriteDeleteRequest create(Context context, int id, String type) {
		return new FavoriteDeleteRequest(id, type);
	}
}
