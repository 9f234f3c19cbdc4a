/*
 * Builds the unbind call with only the phone parameter. Callers add the code themselves and
 * execute the request.
 */
package com.du91.mobilegamebox.personalcenter.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * user/unbindphone: without "code" the server texts a code to the bound phone; with the code
 * (addParam) it unbinds the phone.
 */
public final class PhoneUnbindRequest {

	/**
	 * context is not used here.
	 */
	public static ApiRequest build(Context context, String phone) {
		return new ApiRequest("user/unbindphone").addParam("phone", phone);
	}
}
