/*
 * Builds the token check AccountManager runs both at start-up and after the web sign-in.
 */
package com.du91.mobilegamebox.account.request;

import com.du91.mobilegamebox.account.model.LoginResult;
import com.du91.mobilegamebox.net.ApiRequest;

/**
 * account/info: the account a sign-in token belongs to (data bound to LoginResult); the server
 * refuses a token it did not issue.
 */
public class TokenCheckRequest extends ApiRequest {

	private TokenCheckRequest() {
		// LoginResult.class tells ApiRequest what to bind the reply's data to, which is why
		// completeLogin can cast response.data.
		super("account/info", LoginResult.class, null);
	}

	public static TokenCheckRequest create(String token) {
		TokenCheckRequest request = new TokenCheckRequest();
		// The token is passed explicitly, so the check works before any session exists.
		request.addParam("token", token);
		return request;
	}
}
