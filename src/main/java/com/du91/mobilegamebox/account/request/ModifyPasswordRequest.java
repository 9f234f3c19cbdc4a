package com.du91.mobilegamebox.account.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * account/modifypwd: changes the signed-in user's password (oldpwd, newpwd).
 */
public class ModifyPasswordRequest extends ApiRequest {

	private ModifyPasswordRequest() {
		super("account/modifypwd");
	}

	public static ModifyPasswordRequest create(Context context, String oldPassword, String newPassword) {
		ModifyPasswordRequest request = new ModifyPasswordRequest();
		request.addParam("oldpwd", oldPassword);
		request.addParam("newpwd", newPassword);
		return request;
	}

	/**
	 * Sends the request with this callback and returns its handle.
	 */
	@Override
	public ApiRequest setCallback(ResponseListener l) {
		return execute(l);
	}
}
