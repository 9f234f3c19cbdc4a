/*
 * Returns the shop/detail request for item id, its answer parsed as ShopDetailData; the caller
 * runs it.
 */
package com.du91.mobilegamebox.shop.request;

import android.content.Context;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.shop.model.ShopDetailData;

public final class DetailRequest {

	public static ApiRequest create(Context context, int id) {
		return new ApiRequest("shop/detail", ShopDetailData.class, null).addParam("id", id);
	}
}
