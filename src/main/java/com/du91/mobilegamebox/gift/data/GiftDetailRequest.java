/*
 * Builds the gift/detail request for an id given as text, decoding a GiftDetail whose list entries
 * are GiftItem.
 */
package com.du91.mobilegamebox.gift.data;

import com.du91.mobilegamebox.gift.model.GiftItem;
import com.du91.mobilegamebox.net.ApiRequest;

/**
 * One gift's detail (GiftDetail) by id.
 */
public final class GiftDetailRequest {

	public static ApiRequest create(String id) {
		return new ApiRequest("gift/detail", GiftDetail.class, GiftItem.class).addParam("id", id);
	}
}
