/*
 * Spinner adapter that reads fragment.reasons on every call instead of copying it, so the count
 * and rows always follow the array the fragment currently holds. The closed spinner and its
 * drop-down both go through row, each with Android's stock spinner layout, whose root is a
 * TextView.
 */
package com.du91.mobilegamebox.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The report reasons (the fragment's reasons) for its spinner.
 */
final class ReasonAdapter extends BaseAdapter {
	private final ForumAccuseFragment fragment;
	private final Context context;

	ReasonAdapter(ForumAccuseFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The fragment's reasons array must be set before the spinner asks for the count.
		return fragment.reasons.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.reasons[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because reasons carry no ids of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_spinner_item, position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
	}

	private View row(int layout, int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; a reused view just gets its
		// text set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView).setText(fragment.reasons[position]);
		return convertView;
	}
}
