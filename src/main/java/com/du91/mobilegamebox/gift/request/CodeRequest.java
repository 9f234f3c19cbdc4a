/*
 * Builds the gift/codes request for a gift id given as text, decoding a GiftCodeListResponse with
 * GiftCode entries.
 */
package com.du91.mobilegamebox.gift.request;

import android.content.Context;

import com.du91.mobilegamebox.gift.model.GiftCode;
import com.du91.mobilegamebox.gift.response.GiftCodeListResponse;
import com.du91.mobilegamebox.net.ApiRequest;

/**
 * The tao codes of a gift (GiftCodeListResponse).
 */
public final class CodeRequest {

	public static ApiRequest create(Context context, String fid) {
		return new ApiRequest("gift/codes", GiftCodeListResponse.class, GiftCode.class).addParam("fid", fid);
	}
}
