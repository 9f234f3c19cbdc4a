/*
 * Builds gift/code requests that decode an ObtainResult. The four-argument form adds value and
 * answer to the two-argument one, so both forms send id and token.
 */
package com.du91.mobilegamebox.gift.data;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Gets a code of the gift (ObtainResult): a tao code, or a new code after the check question,
 * whose value and typed answer go along.
 */
public final class GiftOrderRequest {

	public static ApiRequest create(String id, String token) {
		return new ApiRequest("gift/code", ObtainResult.class, null).addParam("id", id).addParam("token", token);
	}

	public static ApiRequest create(String id, String token, String value, String answer) {
		return create(id, token).addParam("value", value).addParam("answer", answer);
	}
}
