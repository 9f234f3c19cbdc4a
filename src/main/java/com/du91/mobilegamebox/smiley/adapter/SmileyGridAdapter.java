/*
 * Adapter for one page of the smiley grid over the list given at construction; each cell is just
 * an ImageView showing the item's icon.
 */
package com.du91.mobilegamebox.smiley.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.du91.mobilegamebox.smiley.model.SmileyItem;

import java.util.List;

/**
 * One page of smiley icons.
 */
public class SmileyGridAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public SmileyGridAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is taken to be an ImageView from this adapter and reused as is; only its
		// icon is set again.
		ImageView icon = convertView != null ? (ImageView) convertView : new ImageView(context);
		icon.setImageResource(((SmileyItem) items.get(position)).iconRes);
		return icon;
	}
}
