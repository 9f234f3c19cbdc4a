/*
 * Binds one gift search result to a row: icon, title, total and remaining counts, start time, a
 * condition or cost line, and an operation button whose text and background follow the gift's
 * status. The remaining count is total minus sent, clamped at zero; for example, total 10 and sent
 * 12 shows 0. The start time is treated as seconds and scaled by 1000L. The holder keeps the last
 * bound image view so unbindView can release it, which means unbindView needs a preceding
 * bindView.
 */
package com.du91.mobilegamebox.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.gift.GiftDetailFragment;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.notify.TimeFormatter;
import com.du91.mobilegamebox.search.model.GiftSearchItem;

public final class GiftItemHolder implements Controller {

	private LayoutInflater inflater = null;
	private SmartImageView imageView;

	public GiftItemHolder(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public final View createView(Context context) {
		View itemView = inflater.inflate(R.layout.adapter_gift_item_layout, null);
		return itemView;
	}

	@Override
	public final void bindView(Context context, Object itemDate, View view) {
		GiftSearchItem item = (GiftSearchItem)itemDate;

		final SmartImageView newImageView = (SmartImageView) view.findViewById(R.id.item_layout_imageview);
		this.imageView = newImageView;
		// Loads only when a url is present, and requests the icon scaled to 121 by 121.
		if (!StringUtils.isEmpty(item.iconUrl)) {
			imageView.loadScaledImage(item.iconUrl,121,121);
		}
		final TextView newItemTitleView = (TextView) view.findViewById(R.id.item_layout_title);
		newItemTitleView.setText(item.title);
		//设置剩余礼包
		((TextView) view.findViewById(R.id.item_textview_send)).setText(String.valueOf(item.total-item.sent<0?0:item.total-item.sent));
		//设置总礼包数
		final TextView newItemTotalView = (TextView) view.findViewById(R.id.item_textview_total);
		newItemTotalView.setText(item.total+"");
		final TextView newItemConditionView = (TextView) view.findViewById(R.id.gift_condition);
		//设置开始时间
		((TextView) view.findViewById(R.id.gift_startime_textview)).setText(TimeFormatter.formatDate(item.startTime*1000L));

		final ViewGroup newResiduegiftLayout = (ViewGroup) view.findViewById(R.id.residue_gift_text_layout);
		final ViewGroup newGiftStartimeLayout = (ViewGroup) view.findViewById(R.id.gift_startime_layout);

		// The button is made visible on every bind before its status text is set.
		final Button giftOperateButton = (Button) view.findViewById(R.id.item_view_operation);
		giftOperateButton.setVisibility(View.VISIBLE);
		giftOperateButton.setText(GiftDetailFragment.getStatusText(context, item.status));
		// Status 2 shows the cost value, and every other status shows the two condition values.
		if(item.status == 2){
			newItemConditionView.setText(GiftDetailFragment.buildCostText(context, item.costValue));
		}else{
			newItemConditionView.setText(GiftDetailFragment.buildConditionText(context, item.conditionValue1, item.conditionValue2));
		}
		// Status 0 swaps the remaining-count block for the start-time block; any other status
		// shows the remaining count.
		if(item.status == 0){
			newResiduegiftLayout.setVisibility(View.GONE);
			newGiftStartimeLayout.setVisibility(View.VISIBLE);
		}else{
			newResiduegiftLayout.setVisibility(View.VISIBLE);
			newGiftStartimeLayout.setVisibility(View.GONE);
		}
		// Only statuses 0 to 3 set a background color. Other values leave whatever color the view
		// already had.
		switch (item.status) {
		case 0:
			giftOperateButton.setBackgroundColor(context.getResources().getColor(R.color.item_gift_operation_order_bg));
			break;
		case 1:
			giftOperateButton.setBackgroundColor(context.getResources().getColor(R.color.item_gift_operation_obtain_bg));
			break;
		case 2:
			giftOperateButton.setBackgroundColor(context.getResources().getColor(R.color.item_gift_operation_forno_bg));
			break;
		case 3:
			giftOperateButton.setBackgroundColor(context.getResources().getColor(R.color.item_gift_operation_finish_bg));
			break;
		}

		// The row and the button each get their own listener, both carrying the gift id as text.
		view.setOnClickListener(new GiftClickListener(this,context,String.valueOf(item.giftId)));
		giftOperateButton.setOnClickListener(new GiftClickListener(this,context,String.valueOf(item.giftId)));
	}

	/**
	 * Releases the image view stored by the most recent bindView, so bindView must have run first
	 * or imageView is still null.
	 */
	@Override
	public final void unbindView(View view) {
		imageView.release();
		view.setOnClickListener(null);
		Button giftOperate = (Button) view.findViewById(R.id.item_view_operation);
		giftOperate.setOnClickListener(null);
	}

}
