/*
 * Builds paged gift/list requests that decode pages as GiftListResponse with GiftItem entries,
 * passing type and category unchanged.
 */
package com.du91.mobilegamebox.gift.model;

import com.du91.mobilegamebox.net.GiftListRequest;

/**
 * Requests of the gift tab's lists.
 */
public final class GiftRequests {

	/**
	 * One page of gifts of a type (0 newest, 1 recommend, 2 exclusive) and category ("" for all).
	 */
	public static GiftListRequest createListRequest(int type, int page, String category) {
		GiftListRequest request = new GiftListRequest("gift/list", page, GiftListResponse.class, GiftItem.class);
		request.addParam("type", type);
		request.addParam("category", category);
		return request;
	}
}
