/*
 * Grid item-click listener that passes the tapped position to the activity's adapter, which looks
 * up the background and forwards it to the select listener.
 */
package com.du91.mobilegamebox.shopbackground;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped cell selects its background.
 */
final class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
	private final BackgroundShopActivity activity;

	BackgroundItemClickListener(BackgroundShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.select(position);
	}
}
