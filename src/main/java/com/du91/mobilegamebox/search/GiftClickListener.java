/*
 * Opens the gift detail screen for a fixed gift id when the view is tapped. GiftItemHolder
 * attaches one to each gift row and to that row's operation button.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.view.View;

import com.du91.mobilegamebox.gift.GiftDetailActivity;

final class GiftClickListener implements View.OnClickListener {

	final GiftItemHolder holder;
	private Context context;
	private String giftId;
	public GiftClickListener(GiftItemHolder holder,Context context,String giftId) {
		this.holder = holder;
		this.context = context;
		this.giftId = giftId;
	}

	@Override
	public final void onClick(View v) {
		GiftDetailActivity.start(context, giftId);
	}

}
