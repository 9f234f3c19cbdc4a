/*
 * Pages through one forum's gift list. createRequest builds gift/forum pages, parseList and
 * isLastPage read each reply, and the controller builds and binds the rows. Row and button taps
 * start screens and broadcasts through the activity set by setListener. An obtain runs a gift/code
 * request, then broadcasts the new sent count and opens the obtained code.
 */
package com.du91.mobilegamebox.gift.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.list.GiftPagingController;
import com.du91.mobilegamebox.gift.GiftDetailActivity;
import com.du91.mobilegamebox.gift.GiftDetailFragment;
import com.du91.mobilegamebox.gift.GiftListActivity;
import com.du91.mobilegamebox.gift.GiftObtainActivity;
import com.du91.mobilegamebox.gift.GiftTaoActivity;
import com.du91.mobilegamebox.gift.data.GiftOrderRequest;
import com.du91.mobilegamebox.gift.data.ObtainResult;
import com.du91.mobilegamebox.gift.model.GiftListResponse;
import com.du91.mobilegamebox.gift.model.GiftOrder;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

import java.util.List;

/**
 * The gifts of one forum, page by page. A row shows the gift, how many of its codes went out and
 * a button by its status: order opens the detail, obtain gets a code and shows it in
 * GiftObtainActivity, tao opens GiftTaoActivity. The row itself opens the detail.
 */
public final class GiftListAdapter extends BaseListAdapter {
	private final int fid;
	/**
	 * Set by setListener; it must be set before any row is tapped, because every tap and every
	 * obtain reply starts screens from it.
	 */
	private GiftListActivity activity;

	public GiftListAdapter(Context context, int fid) {
		super(context);
		this.fid = fid;
	}

	public void setListener(GiftListActivity activity) {
		this.activity = activity;
	}

	@Override
	public GiftListRequest createRequest(int page) {
		GiftListRequest request = new GiftListRequest("gift/forum", page, GiftListResponse.class, GiftOrder.class);
		request.addParam("fid", fid);
		return request;
	}

	@Override
	public List parseList(Object data) {
		return ((GiftListResponse) data).items;
	}

	@Override
	public boolean isLastPage(Object data) {
		// A page with fewer than 20 items ends paging. For example, 12 items marks the last page,
		// while exactly 20 does not.
		return ((GiftListResponse) data).items.size() < 20;
	}

	@Override
	public Controller createController() {
		return new Controller() {
			@Override
			public View createView(Context context) {
				// Inflated without a parent, so the list supplies the layout params when it shows
				// the row.
				return LayoutInflater.from(context).inflate(R.layout.adapter_gift_row_layout, null);
			}

			@Override
			public void bindView(Context context, Object item, View view) {
				// Final, so the click listeners below capture this row's gift.
				final GiftOrder gift = (GiftOrder) item;
				((TextView) view.findViewById(R.id.item_layout_title)).setText(gift.name);
				((TextView) view.findViewById(R.id.item_layout_content)).setText(context.getString(R.string.gift_sent_count, gift.sent, gift.total));
				Button button = (Button) view.findViewById(R.id.item_view_operation);
				button.setText(GiftDetailFragment.getStatusText(context, gift.status));
				button.setBackgroundColor(GiftPagingController.getStatusColor(context, gift.status));
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onOperation(gift);
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GiftDetailActivity.start(activity, String.valueOf(gift.id));
					}
				});
			}

			@Override
			public void unbindView(View view) {
				// Both listeners are dropped, so a reused row holds no handler bound to its old
				// gift until it is bound again.
				view.setOnClickListener(null);
				view.findViewById(R.id.item_view_operation).setOnClickListener(null);
			}
		};
	}

	/**
	 * Acts on the status: 0 opens the detail, 1 obtains a code, 2 opens the tao screen with an
	 * empty second argument, and any other status does nothing.
	 */
	final void onOperation(final GiftOrder gift) {
		switch (gift.status) {
		case 0:
			GiftDetailActivity.start(activity, String.valueOf(gift.id));
			break;
		case 1:
			GiftOrderRequest.create(String.valueOf(gift.id), AccountManager.getInstance().getToken()).execute(new ResponseListener() {
				@Override
				public void onResponse(int code, ResponseData response) {
					if (ResponseChecker.handleError(activity, code, response, R.string.gift_error_fail)) {
						return;
					}
					// Tells listening screens that one more code went out; sent 5 of total 20 is
					// broadcast as send 6, total 20.
					Intent intent = new Intent("com.du91.giftlist.giftordernumber");
					intent.putExtra("fid", gift.id);
					intent.putExtra("send", gift.sent + 1);
					intent.putExtra("total", gift.total);
					activity.sendBroadcast(intent);
					// Reached only when handleError returned false; the code comes from the
					// decoded ObtainResult.
					GiftObtainActivity.start(activity, ((ObtainResult) response.data).code);
				}
			});
			break;
		case 2:
			GiftTaoActivity.start(activity, gift.id, "");
			break;
		default:
			break;
		}
	}
}
