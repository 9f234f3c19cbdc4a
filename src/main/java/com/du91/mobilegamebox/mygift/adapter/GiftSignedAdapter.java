/*
 * Paged adapter for gift/signed. createRequest asks for one page filtered by account, the data
 * binds to GiftListResponse with SignedGift rows, parseList hands back its items and isLastPage
 * stops paging. The anonymous Controller inflates and binds each row.
 */
package com.du91.mobilegamebox.mygift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.gift.GiftObtainResultActivity;
import com.du91.mobilegamebox.gift.model.GiftListResponse;
import com.du91.mobilegamebox.mygift.model.SignedGift;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.List;

/**
 * The codes an account obtained, page by page; a row opens its code in GiftObtainResultActivity.
 */
public final class GiftSignedAdapter extends BaseListAdapter {
	/**
	 * Read each time a request is built, so setAccountName takes effect from the next page; a null
	 * account leaves the param out.
	 */
	private String accountName;

	public GiftSignedAdapter(Context context, String accountName) {
		super(context);
		this.accountName = accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	@Override
	public GiftListRequest createRequest(int page) {
		GiftListRequest request = new GiftListRequest("gift/signed", page, GiftListResponse.class, SignedGift.class);
		request.addParam("account", accountName);
		return request;
	}

	@Override
	public List parseList(Object data) {
		return ((GiftListResponse) data).items;
	}

	@Override
	public boolean isLastPage(Object data) {
		// A short page ends the list: 20 rows asks for another page, 7 rows stops, and a full last
		// page costs one more request that comes back empty.
		return ((GiftListResponse) data).items.size() < 20;
	}

	@Override
	public Controller createController() {
		return new Controller() {
			@Override
			public View createView(Context context) {
				View view = LayoutInflater.from(context).inflate(R.layout.adapter_gift_row_layout, null);
				// Hidden once when the view is made; bindView never shows it again.
				view.findViewById(R.id.item_view_operation).setVisibility(View.GONE);
				return view;
			}

			@Override
			public void bindView(final Context context, Object item, View view) {
				final SignedGift gift = (SignedGift) item;
				((TextView) view.findViewById(R.id.item_layout_title)).setText(gift.name);
				((TextView) view.findViewById(R.id.item_layout_content)).setText(gift.code);
				// A new listener on every bind captures this row's gift, so a recycled view opens
				// the gift it now shows; unbindView clears it.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GiftObtainResultActivity.start(context, gift.name, gift.code);
					}
				});
			}

			@Override
			public void unbindView(View view) {
				view.setOnClickListener(null);
			}
		};
	}
}
