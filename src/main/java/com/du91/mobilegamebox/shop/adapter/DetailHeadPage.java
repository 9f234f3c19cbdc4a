/*
 * A header pager page for one adapter position: each getView call builds a new SmartImageView with
 * the adapter's shared layout params and loads the adapter's item at that position, cast to
 * String, as its image URL.
 */
package com.du91.mobilegamebox.shop.adapter;

import android.view.View;

import com.du91.mobilegamebox.abs.PageItem;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;

/**
 * One picture of the shop item's header.
 */
final class DetailHeadPage implements PageItem {
	private final DetailHeadAdapter adapter;
	private final int position;

	DetailHeadPage(DetailHeadAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public View getView() {
		SmartImageView image = new SmartImageView(adapter.inflater.getContext());
		image.setLayoutParams(adapter.itemLayoutParams);
		image.setImageUrl((String) adapter.getItem(position));
		return image;
	}
}
