/*
 * Shows an ordered gift from a stored row in the gift row layout. Its status sets both the button
 * text, through GiftDetailFragment.getStatusText, and the button colour, through
 * GiftPagingController.getStatusColor, so the two lists look alike. A click on the row opens the
 * gift's detail by its fid column.
 */
package com.du91.mobilegamebox.controller.impl;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.list.GiftPagingController;
import com.du91.mobilegamebox.gift.GiftDetailActivity;
import com.du91.mobilegamebox.gift.GiftDetailFragment;
import com.du91.mobilegamebox.notify.TimeFormatter;

/**
 * A row of an ordered gift (a gift-order store row): name, start time and its status; the row
 * opens the gift's detail.
 */
public class GiftOrderController implements Controller {

	@Override
	public View createView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.adapter_gift_row_layout, null);
	}

	@Override
	public void bindView(final Context context, Object item, View view) {
		final ContentValues row = (ContentValues) item;
		int status = row.getAsInteger("status");
		((TextView) view.findViewById(R.id.item_layout_title)).setText(row.getAsString("name"));
		((TextView) view.findViewById(R.id.item_layout_content)).setText(TimeFormatter.formatTime(row.getAsLong("startime") * 1000L));
		Button button = (Button) view.findViewById(R.id.item_view_operation);
		button.setText(GiftDetailFragment.getStatusText(context, status));
		button.setBackgroundColor(GiftPagingController.getStatusColor(context, status));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this row, so the id is read at click time from the row
				// bound here.
				GiftDetailActivity.start(context, String.valueOf(row.getAsLong("fid")));
			}
		});
	}

	@Override
	public void unbindView(View view) {
		view.setOnClickListener(null);
	}
}
