/*
 * Paged list adapter for one shop list. The PageAdapter base calls createRequest for each page,
 * parseList for its rows and isLastPage to stop paging; rows are ShopDetailData shown with image,
 * title, price and remaining/total count, and a tapped row opens the detail screen by the item's
 * id.
 */
package com.du91.mobilegamebox.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.shop.ShopDetailActivity;
import com.du91.mobilegamebox.shop.model.ShopDetailData;
import com.du91.mobilegamebox.shop.model.ShopListResponse;
import com.du91.mobilegamebox.shop.util.ShopFormatter;

import java.util.List;

/**
 * Shop items of one list (type 1 exchange, 2 draw); a row opens the item.
 */
public class ShopListAdapter extends PageAdapter {
	/**
	 * Sent as the type parameter of every page request; fixed for the adapter's life.
	 */
	private final int type;

	public ShopListAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		// The page answer is parsed as ShopListResponse, its rows as ShopDetailData.
		GiftListRequest request = new GiftListRequest("shop/list", page, ShopListResponse.class, ShopDetailData.class);
		request.addParam("type", type);
		return request;
	}

	@Override
	protected List parseList(Object data) {
		return ((ShopListResponse) data).items;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// A page of fewer than 20 rows is the last: 20 rows asks for another page, 7 rows stops. A
		// full final page costs one more request, which returns fewer and ends paging.
		return ((ShopListResponse) data).items.size() < 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a view is inflated only when none is handed in, so every field below
		// must be set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_item_layout, parent, false);
		}
		ShopDetailData item = (ShopDetailData) getItem(position);
		((SmartImageView) convertView.findViewById(R.id.shop_item_image)).setImageUrl(item.image);
		((TextView) convertView.findViewById(R.id.shop_item_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.shop_item_price)).setText(ShopFormatter.formatPrice(context, item.price));
		((TextView) convertView.findViewById(R.id.shop_item_count)).setText(
				ShopFormatter.formatCount(context, item.remainCount, item.totalCount));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShopDetailActivity.start(context, ((ShopDetailData) getItem(position)).id);
	}
}
