/*
 * Pages privileges through a ListController that the adapter creates and wires to itself. attachTo
 * places the list and load refreshes it. For each page the controller calls createRequest,
 * parseList and isLastPage. Rows reuse the gift row layout with its operation view hidden.
 */
package com.du91.mobilegamebox.privilege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.gift.model.GiftListResponse;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.privilege.model.Privilege;

import java.util.List;

/**
 * A list of privileges from a server path, shown in the container given to attachTo; load
 * fetches it again.
 */
public class PrivilegeAdapter extends BaseListAdapter {
	private final String path;
	private final ListController listController;

	PrivilegeAdapter(Context context, String path) {
		super(context);
		this.path = path;
		// The controller is built and bound in the constructor, so attachTo and load can be called
		// right after construction.
		this.listController = new ListController(context);
		listController.setAdapter(this);
	}

	public void attachTo(ViewGroup container) {
		// Passing false keeps the list from loading when it is attached, as with an inactive
		// ForumSearchAdapter; load starts the fetch.
		listController.attachTo(container, false);
	}

	public void load() {
		listController.refresh();
	}

	@Override
	public GiftListRequest createRequest(int page) {
		// Privileges reuse the gift page request and GiftListResponse, with Privilege as the row
		// type.
		return new GiftListRequest(path, page, GiftListResponse.class, Privilege.class);
	}

	@Override
	public List parseList(Object data) {
		return ((GiftListResponse) data).items;
	}

	@Override
	public boolean isLastPage(Object data) {
		// A page of fewer than 20 rows ends paging. A full page asks for one more, so 40
		// privileges in all take a third request that comes back empty.
		return ((GiftListResponse) data).items.size() < 20;
	}

	@Override
	public Controller createController() {
		return new Controller() {
			@Override
			public View createView(Context context) {
				View view = LayoutInflater.from(context).inflate(R.layout.adapter_gift_row_layout, null);
				// Hides the gift row's operation view; a privilege row shows only a title and
				// text.
				view.findViewById(R.id.item_view_operation).setVisibility(View.GONE);
				return view;
			}

			@Override
			public void bindView(Context context, Object item, View view) {
				// The title is the privilege_title string formatted with the name and the level.
				Privilege privilege = (Privilege) item;
				((TextView) view.findViewById(R.id.item_layout_title)).setText(context.getString(R.string.privilege_title, privilege.name, privilege.level));
				((TextView) view.findViewById(R.id.item_layout_content)).setText(privilege.description);
			}

			// bindView keeps nothing per view, so there is nothing to release here.
			@Override
			public void unbindView(View view) {
			}
		};
	}
}
