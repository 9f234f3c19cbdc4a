/*
 * Static factory: queryGifts builds a gift/status request whose data binds to GiftOrder with
 * GiftOrderStatus rows. The caller sends it, and a null ids is left out of the params.
 */
package com.du91.mobilegamebox.mygift.request;

import android.content.Context;

import com.du91.mobilegamebox.gift.data.GiftOrderStatus;
import com.du91.mobilegamebox.mygift.model.GiftOrder;
import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Gift calls of My gifts.
 */
public final class GiftApi {

	/** The states of the gifts whose ids are given, joined by commas. */
	public static ApiRequest queryGifts(Context context, String ids) {
		return new ApiRequest("gift/status", GiftOrder.class, GiftOrderStatus.class).addParam("ids", ids);
	}
}
