/*
 * Builds the profile update call but does not send it; the caller executes the returned
 * ApiRequest.
 */
package com.du91.mobilegamebox.personalcenter.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * user/update: saves the signed-in user's sex (index into sex_array), birthday ("yyyy-MM-dd",
 * null for none) and signature.
 */
public final class ModifyInfoRequest {

	/**
	 * context is not used here; the three values become the sex, birthday and signature parameters
	 * in that order.
	 */
	public static ApiRequest create(Context context, int sex, String birthday, String signature) {
		return new ApiRequest("user/update").addParam("sex", sex).addParam("birthday", birthday)
				.addParam("signature", signature);
	}
}
