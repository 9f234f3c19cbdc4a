/*
 * Builds a gift search page request that binds into GiftSearchResult with GiftSearchItem rows. The
 * caller executes it; SearchPromptFragment asks for page 1.
 */
package com.du91.mobilegamebox.search.model;

import com.du91.mobilegamebox.net.GiftListRequest;

public final class GiftSearchRequestFactory {

	/**
	 * A page of the gifts whose names hold the keyword.
	 */
	public static GiftListRequest create(String keyword, int page) {
		GiftListRequest request = new GiftListRequest("search/gift", page, GiftSearchResult.class, GiftSearchItem.class);
		request.addParam("wd", keyword);
		return request;
	}
}
