/*
 * Builds the gift/validate call, binding the reply into ValidateResult with no item type; the
 * caller executes it.
 */
package com.du91.mobilegamebox.protocol.validate;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Asks the server for a check question (ValidateResult) for the signed-in user.
 */
public final class ValidateRequest {

	public static ApiRequest create(String token) {
		return new ApiRequest("gift/validate", ValidateResult.class, null).addParam("token", token);
	}
}
