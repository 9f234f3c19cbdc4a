/*
 * Supplies GiftItemHolder rows to the base list adapter and turns each gift search page into
 * copied entries. When a fallback value was given, it is substituted for missing icons.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.view.LayoutInflater;

import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.search.model.GiftSearchItem;
import com.du91.mobilegamebox.search.model.GiftSearchResult;
import com.du91.mobilegamebox.search.model.GiftSearchRequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages gift search results for a keyword; each page result is read as a GiftSearchResult of
 * GiftSearchItem.
 */
public final class SearchGiftAdapter extends BaseListAdapter {

	private LayoutInflater inflater = null;
	private String keyword;
	/**
	 * Used as the icon url for entries whose own iconUrl is empty. It stays null with the
	 * two-argument constructor, and then no substitution happens.
	 */
	private String fallbackChannel;

	public SearchGiftAdapter(Context context, String keyword) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.keyword = keyword;
	}
	public SearchGiftAdapter(Context context, String keyword, String fallbackChannel) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.keyword = keyword;
		this.fallbackChannel = fallbackChannel;
	}

	@Override
	public final GiftListRequest createRequest(int page){
		return GiftSearchRequestFactory.create(keyword, page);
	}
	@Override
	public final Controller createController() {
		return new GiftItemHolder(inflater);
	}
	/**
	 * A null result yields an empty list. Fields are copied one by one, so a new GiftSearchItem
	 * field shows in GiftItemHolder only if it is copied here.
	 */
	@Override
	public final List parseList(Object result) {
		GiftSearchResult searchResult = (GiftSearchResult)result;
		List<GiftSearchItem> giftEntries = new ArrayList<GiftSearchItem>();
		if(searchResult!=null){
			for(int i = 0; i< searchResult.items.size(); i++){
				GiftSearchItem item = (GiftSearchItem) searchResult.items.get(i);
				GiftSearchItem entry = new GiftSearchItem();
				entry.title = item.title;
				entry.iconUrl = item.iconUrl;
				entry.status = item.status;
				entry.giftId = item.giftId;
				entry.sent = item.sent;
				entry.total = item.total;
				entry.conditionValue1 = item.conditionValue1;
				entry.conditionValue2 = item.conditionValue2;
				entry.costValue = item.costValue;
				entry.startTime = item.startTime;
				//当前礼包无iconUrl时使用fallbackChannel
				if(!StringUtils.isEmpty(fallbackChannel)&&StringUtils.isEmpty(entry.iconUrl)){
					entry.iconUrl = fallbackChannel;
				}
				giftEntries.add(entry);
			}
			
		}
		
		return giftEntries;
	}
	/**
	 * Uses the same threshold of 20 as the game adapter: fewer than 20 items, or a null result,
	 * ends paging.
	 */
	@Override
	public final boolean isLastPage(Object result) {
		GiftSearchResult searchResult = (GiftSearchResult)result;
		return searchResult== null||searchResult.items.size()<20;
	}
	
}
