/*
 * Builds a vertical layout that holds each added header's view, in the order added, above the
 * abs.ListController's list. setFragment and addHeaderController must be called before createView,
 * since the fragment and headers are read only there.
 */
package com.du91.mobilegamebox.controller;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.du91.mobilegamebox.abs.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager page's list: the header controllers' views above an abs.ListController over the
 * adapter, which loads its first page when the view is built.
 */
public class ListController {
	private final Context context;
	private final List<HotController> headers = new ArrayList<HotController>();
	private Fragment fragment;
	private com.du91.mobilegamebox.abs.ListController list;

	public ListController(Context context) {
		this.context = context;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void addHeaderController(HotController header) {
		headers.add(header);
	}

	public View createView(BaseListAdapter adapter) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		for (HotController header : headers) {
			root.addView(header.createView());
		}
		// The adapter receives the fragment before it is attached to the list.
		adapter.setFragment(fragment);
		list = new com.du91.mobilegamebox.abs.ListController(context);
		list.setAdapter(adapter);
		list.attachTo(root);
		return root;
	}

	/** Loads the first page again; nothing before createView. */
	public void refresh() {
		if (list != null) {
			// Only the list reloads; headers keep their gifts until their own refresh.
			list.refresh();
		}
	}
}
