/*
 * Draws a GiftItemModel into the gift item layout and wires both the row and its button to the
 * gift's detail. The gift's type selects what is shown: 0 shows the start time and hides the
 * remaining and total counts, and any other value does the reverse. getStatusColor is shared with
 * GiftOrderController, so both lists colour a status alike.
 */
package com.du91.mobilegamebox.controller.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.model.GiftItemModel;
import com.du91.mobilegamebox.gift.GiftDetailActivity;
import com.du91.mobilegamebox.gift.GiftDetailFragment;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.notify.TimeFormatter;

/**
 * A gift row: icon, name, remaining and total codes (or the start time of a gift not open yet),
 * its content and a button in its status colour; the row and the button open the gift's detail.
 */
public class GiftPagingController implements Controller {

	/** The colour of a gift status: 0 order, 1 obtain, 2 tao, other ended. */
	public static int getStatusColor(Context context, int status) {
		// Values 0, 1 and 2 each get their own colour; any other status, negatives included, falls
		// to the finished colour.
		switch (status) {
		case 0:
			return context.getResources().getColor(R.color.item_gift_operation_order_bg);
		case 1:
			return context.getResources().getColor(R.color.item_gift_operation_obtain_bg);
		case 2:
			return context.getResources().getColor(R.color.item_gift_operation_forno_bg);
		default:
			return context.getResources().getColor(R.color.item_gift_operation_finish_bg);
		}
	}

	@Override
	public View createView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.adapter_gift_item_layout, null);
	}

	@Override
	public void bindView(final Context context, Object item, View view) {
		final GiftItemModel gift = (GiftItemModel) item;
		((SmartImageView) view.findViewById(R.id.item_layout_imageview)).setImageUrl(gift.iconUrl);
		((TextView) view.findViewById(R.id.item_layout_title)).setText(gift.name);
		((TextView) view.findViewById(R.id.item_textview_send)).setText(String.valueOf(gift.remain));
		((TextView) view.findViewById(R.id.item_textview_total)).setText(String.valueOf(gift.total));
		((TextView) view.findViewById(R.id.gift_startime_textview)).setText(TimeFormatter.formatDate(gift.startTime * 1000L));
		((TextView) view.findViewById(R.id.gift_condition)).setText(gift.content);
		view.findViewById(R.id.residue_gift_text_layout).setVisibility(gift.type == 0 ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.gift_startime_layout).setVisibility(gift.type == 0 ? View.VISIBLE : View.GONE);
		Button button = (Button) view.findViewById(R.id.item_view_operation);
		// The type also serves as the status passed to the shared text and colour helpers.
		button.setText(GiftDetailFragment.getStatusText(context, gift.type));
		button.setBackgroundColor(getStatusColor(context, gift.type));
		// One listener serves both views, so the row and the button open the same gift.
		View.OnClickListener open = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GiftDetailActivity.start(context, String.valueOf(gift.id));
			}
		};
		view.setOnClickListener(open);
		button.setOnClickListener(open);
	}

	@Override
	public void unbindView(View view) {
		view.setOnClickListener(null);
		// The button's listener is cleared too, since bindView set it separately.
		view.findViewById(R.id.item_view_operation).setOnClickListener(null);
	}
}
