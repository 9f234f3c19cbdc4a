/*
 * Builds the gift/obtain request with the gift id and the user's token, naming no reply class to
 * decode.
 */
package com.du91.mobilegamebox.gift.data;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Asks whether the user may obtain a code of the gift; only the reply's code and message count.
 */
public final class GiftObtainRequest {

	public static ApiRequest create(long id, String token) {
		return new ApiRequest("gift/obtain").addParam("id", id).addParam("token", token);
	}
}
