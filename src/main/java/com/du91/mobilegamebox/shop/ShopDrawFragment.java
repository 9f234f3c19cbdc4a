/*
 * Shows the shop's draw list, passing list type 2 to ShopListAdapter. onCreate builds the
 * ListController that onCreateView later fills with the adapter and attaches to the list
 * container, using the draw-specific empty text. Each time the page becomes visible, a
 * DrawListLoadTask is handed to runWhenReady. Apart from the type, the empty text and the task, it
 * matches ShopConversionFragment.
 */
package com.du91.mobilegamebox.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.shop.adapter.ShopListAdapter;

public class ShopDrawFragment extends AbsFragment {
	ListController listHelper;
	ShopListAdapter adapter;
	private ViewGroup listContainer;
	/**
	 * Given to ShopListAdapter; the conversion list passes 1.
	 */
	private int listType = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listHelper = new ListController(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_draw_layout, container,false);
		listContainer = (ViewGroup) view.findViewById(R.id.listview_layout);
		adapter = new ShopListAdapter(getActivity(), listType);	
		adapter.setFragment(this);
		listHelper.setAdapter(adapter);
		listHelper.attachTo(listContainer);
		listHelper.setEmptyText(R.string.shop_draw_not_data);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
				// Runs on every switch to visible, so the draw list is requested again each time
				// this tab is shown.
				runWhenReady(new DrawListLoadTask(this));	
			}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
