/*
 * Returns the shop/exchange request for item id, its answer parsed as ConversionResult; running it
 * is left to the caller.
 */
package com.du91.mobilegamebox.shop.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.shop.model.ConversionResult;

/**
 * Exchanges or draws the item (the server goes by the item), paid with the user's gold.
 */
public final class ConversionRequest {

	public static ApiRequest create(Context context, int id) {
		return new ApiRequest("shop/exchange", ConversionResult.class, null).addParam("id", id);
	}
}
