/*
 * Builds the password-change call, whose reply ModifyPasswordCallback handles.
 */
package com.du91.mobilegamebox.account.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * account/modifypwd: changes the signed-in user's password (oldpwd, newpwd).
 */
public class ModifyPasswordRequest extends ApiRequest {

	private ModifyPasswordRequest() {
		super("account/modifypwd");
	}

	public static ModifyPasswordRequest create(Context context, String oldPassword, String newPassword) {
		ModifyPasswordRequest request = new ModifyPasswordRequest();
		// No user id is sent; the account comes from the session token that ApiRequest attaches to
		// calls.
		request.addParam("oldpwd", oldPassword);
		request.addParam("newpwd", newPassword);
		return request;
	}
}
