/*
 * BaseAdapter over a plain list handed in through setData, with each item id equal to its
 * position. Row views and Controllers pair one to one through the abs_row_controller tag, so a
 * recycled view brings back the Controller that made it. onItemClick is an empty hook for
 * subclasses.
 */
package com.du91.mobilegamebox.abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.Controller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of given rows drawn by Controllers: each row view gets its own Controller from
 * createController; a reused row is unbound before it is bound to its new item.
 */
public abstract class BaseControllerFactory extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Context context;

	private List data = new ArrayList();

	public BaseControllerFactory(Context context) {
		this.context = context;
	}

	public abstract Controller createController();

	public void setData(List data) {
		// The list is stored by reference, not copied; later changes to it show after the next
		// notifyDataSetChanged.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Controller controller;
		if (convertView == null) {
			controller = createController();
			convertView = controller.createView(context);
			// The tag ties the Controller to this view for the view's life, and getView reads it
			// back when the row is recycled.
			convertView.setTag(R.id.abs_row_controller, controller);
		} else {
			controller = (Controller) convertView.getTag(R.id.abs_row_controller);
			// Unbinding first releases the row's previous item before the new item is bound.
			controller.unbindView(convertView);
		}
		controller.bindView(context, getItem(position), convertView);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
