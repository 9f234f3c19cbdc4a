/*
 * Builds game search requests whose parse adds a second step. After the normal binding into
 * SearchPromptResult, it reads each item's abouts array from the raw JSON and binds it into
 * AboutItem rows.
 */
package com.du91.mobilegamebox.search.model;

import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.net.JsonBinder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameSearchRequestFactory {

	/**
	 * A page of the games whose names hold the keyword, each with its AboutItem links.
	 */
	public static GiftListRequest create(String keyword, int page) {
		GiftListRequest request = new GiftListRequest("search/game", page, SearchPromptResult.class, PromptItem.class) {
			@Override
			protected Object parse(Object data) throws Exception {
				// The parent binds the page first; abouts are then set from the raw JSON below.
				SearchPromptResult result = (SearchPromptResult) super.parse(data);
				JSONArray items = ((JSONObject) data).getJSONArray("items");
				// JSON index i is matched to result.items index i, which relies on the binding
				// keeping the same order and count.
				for (int i = 0; i < items.length(); i++) {
					JSONArray abouts = items.getJSONObject(i).optJSONArray("abouts");
					// An item without an abouts array keeps whatever the binding left in its list.
					if (abouts != null) {
						((PromptItem) result.items.get(i)).abouts = JsonBinder.list(abouts, AboutItem.class);
					}
				}
				return result;
			}
		};
		// The keyword goes out as wd, as in the gift search.
		request.addParam("wd", keyword);
		return request;
	}
}
