/*
 * Adds Controller-drawn rows to PageAdapter's server paging. Rows, counts and loading come from
 * PageAdapter, and getView pairs each row view with one Controller through the abs_row_controller
 * tag, the same way BaseControllerFactory does.
 */
package com.du91.mobilegamebox.abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.Controller;

/**
 * A paged server list whose rows are drawn by Controllers: each row view gets its own Controller
 * from createController.
 */
public abstract class BaseListAdapter extends PageAdapter {

	public BaseListAdapter(Context context) {
		super(context);
	}

	public abstract Controller createController();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Controller controller;
		if (convertView == null) {
			controller = createController();
			convertView = controller.createView(context);
			convertView.setTag(R.id.abs_row_controller, controller);
		} else {
			controller = (Controller) convertView.getTag(R.id.abs_row_controller);
			// A recycled view keeps its Controller, which is unbound before it is bound to the
			// item now at this position.
			controller.unbindView(convertView);
		}
		controller.bindView(context, getItem(position), convertView);
		return convertView;
	}
}
