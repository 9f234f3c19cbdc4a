/*
 * Pages game search results for a keyword into a list, with GameItemHolder rows that share the
 * adapter's download listener sheet. For each page, the base adapter asks for a request, parses
 * the result into fresh PromptItem copies, and checks whether further pages follow.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.view.LayoutInflater;

import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.search.model.GameSearchRequestFactory;
import com.du91.mobilegamebox.search.model.PromptItem;
import com.du91.mobilegamebox.search.model.SearchPromptResult;

import java.util.ArrayList;
import java.util.List;

public final class SearchGameAdapter extends BaseListAdapter {

	private LayoutInflater inflater = null;
	private String keyword;
	private DownloadGameListenerSheet downloader;
	private Context context;

	public SearchGameAdapter(Context context, String keyword, DownloadGameListenerSheet downloader) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.keyword = keyword;
		this.downloader = downloader;
		this.context = context;
	}
	/**
	 * The page number is passed through unchanged, together with the keyword fixed at
	 * construction.
	 */
	@Override
	public final GiftListRequest createRequest(int page){
		return GameSearchRequestFactory.create(keyword, page);
	}
	@Override
	public final Controller createController() {
		return new GameItemHolder(inflater, context, downloader);
	}
	/**
	 * Casts the result to SearchPromptResult, and a null result yields an empty list. Items are
	 * copied field by field, so a new PromptItem field reaches GameItemHolder only if it is added
	 * here. The abouts list is shared by reference, not copied.
	 */
	@Override
	public final List parseList(Object result) {
		SearchPromptResult searchResult = (SearchPromptResult)result;
		List<PromptItem> gameEntries = new ArrayList<PromptItem>();
		if(searchResult!=null){
			for(int i = 0; i< searchResult.items.size(); i++){
				PromptItem item = (PromptItem) searchResult.items.get(i);
				PromptItem entry = new PromptItem();
				entry.name = item.name;
				entry.playCount = item.playCount;
				entry.downloadCount = item.downloadCount;
				entry.size = item.size;
				entry.openType = item.openType;
				entry.openParam = item.openParam;
				entry.gameId = item.gameId;
				entry.iconUrl = item.iconUrl;
				entry.markType = item.markType;
				entry.aboutFlag = item.aboutFlag;
				entry.abouts = item.abouts;
				entry.packageName = item.packageName;
				entry.url = item.url;
				entry.versionCode = item.versionCode;
				gameEntries.add(entry);
			}
			
		}
		
		return gameEntries;
	}
	/**
	 * A page counts as last when the result is null or holds fewer than 20 items. For example, 19
	 * items ends paging, while exactly 20 does not.
	 */
	@Override
	public final boolean isLastPage(Object result) {
		SearchPromptResult searchResult = (SearchPromptResult)result;
		return searchResult== null||searchResult.items.size()<20;
	}
	
}
