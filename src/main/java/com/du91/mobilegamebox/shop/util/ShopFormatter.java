/*
 * Static helpers that turn shop values into screen text through string resources: counts, price,
 * start and end times, time left, the operation label and the confirm message. Nothing is cached;
 * every call reads the context's resources afresh.
 */
package com.du91.mobilegamebox.shop.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.shop.model.ShopDetailData;
import com.du91.mobilegamebox.util.DateUtils;

/**
 * Texts of the shop screens.
 */
public final class ShopFormatter {

	public static String formatCount(Context context, int remain, int total) {
		return context.getString(R.string.shop_count, remain, total);
	}

	public static String formatPrice(Context context, int price) {
		return context.getString(R.string.shop_price, price);
	}

	public static String formatStartTime(Context context, long time) {
		return context.getString(R.string.shop_start_time, DateUtils.formatTime(time));
	}

	public static String formatEndTime(Context context, long time) {
		return context.getString(R.string.shop_end_time, DateUtils.formatTime(time));
	}

	/**
	 * Days and h:mm:ss from now to end; the ended text once end has passed.
	 */
	public static String formatResidueTime(Context context, long now, long end) {
		// Whole seconds left, truncated toward zero: end 1500 ms ahead gives 1, while 900 ms ahead
		// gives 0 and so the ended text.
		long seconds = (end - now) / 1000;
		if (seconds <= 0) {
			return context.getString(R.string.shop_end);
		}
		// Split into days, hours, minutes and seconds: 90061 s gives 1 day, 1 h, 1 min, 1 s.
		return context.getString(R.string.shop_residue_time, seconds / 86400, seconds / 3600 % 24,
				seconds / 60 % 60, seconds % 60);
	}

	public static String formatOperationText(Context context, int operationType) {
		// Same rule as the operation button: 2 is draw, any other value exchange.
		return context.getString(operationType == 2 ? R.string.shop_dialog_draw : R.string.shop_dialog_conversion);
	}

	/**
	 * "Spend PRICE on TITLE?", the price in the cost colour.
	 */
	public static SpannableStringBuilder buildConfirmMessage(Context context, ShopDetailData detail) {
		String price = formatPrice(context, detail.price);
		SpannableStringBuilder message = new SpannableStringBuilder(
				context.getString(R.string.shop_confirm_message, price, detail.title));
		// The span covers the first place the price text appears in the finished message, so the
		// resource may put the price anywhere in its wording.
		int start = message.toString().indexOf(price);
		message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_gift_cost)),
				start, start + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return message;
	}
}
