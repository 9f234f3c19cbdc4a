/*
 * Feeds a paged gift list. BaseListAdapter asks createRequest for each page, parseList turns the
 * response into GiftItemModel rows drawn by GiftPagingController, and isLastPage decides whether
 * paging stops. giftType and category are fixed at construction and sent with every page request.
 */
package com.du91.mobilegamebox.gift;

import android.content.Context;

import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.list.GiftPagingController;
import com.du91.mobilegamebox.controller.model.GiftItemModel;
import com.du91.mobilegamebox.gift.model.GiftItem;
import com.du91.mobilegamebox.gift.model.GiftListResponse;
import com.du91.mobilegamebox.gift.model.GiftRequests;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.ArrayList;
import java.util.List;

public final class GiftListPager extends BaseListAdapter {
	private String category;
	private int giftType;

	public GiftListPager(Context context, int type, String category) {
		super(context);
		this.giftType = type;
		this.category = category;
	}

	@Override
	public GiftListRequest createRequest(int page) {
		return GiftRequests.createListRequest(giftType, page, category);
	}

	@Override
	public Controller createController() {
		return new GiftPagingController();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List parseList(Object data) {
		// Each GiftItem is copied field by field into a new model; unlike the related list on the
		// detail screen, content, startTime and endTime are copied too.
		GiftListResponse response = (GiftListResponse) data;
		List items = new ArrayList();
		for (int i = 0; i < response.items.size(); i++) {
			GiftItem item = (GiftItem) response.items.get(i);
			GiftItemModel model = new GiftItemModel();
			model.id = item.id;
			model.name = item.name;
			model.iconUrl = item.iconUrl;
			model.content = item.content;
			model.startTime = item.startTime;
			model.endTime = item.endTime;
			model.total = item.total;
			model.remain = item.remain;
			model.gameName = item.gameName;
			model.type = item.type;
			model.typeText = item.typeText;
			items.add(model);
		}
		return items;
	}

	@Override
	public boolean isLastPage(Object data) {
		GiftListResponse response = (GiftListResponse) data;
		// A page shorter than 20 ends paging: 19 or 0 items count as the last page, while exactly
		// 20 does not.
		return response.items.size() < 20;
	}
}
