/*
 * Shows the shop's conversion list, passing list type 1 to ShopListAdapter. onCreate builds the
 * ListController, because onCreateView uses it. onCreateView inflates the layout, hands the
 * adapter to the controller and attaches the controller to the list container. Each time the page
 * becomes visible, a ConversionListLoadTask is handed to runWhenReady.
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

public class ShopConversionFragment extends AbsFragment {
	ListController listHelper;
	ShopListAdapter adapter;
	private ViewGroup listContainer;
	/**
	 * Given to ShopListAdapter in onCreateView; ShopDrawFragment passes 2 here.
	 */
	private int listType = 1;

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
		listHelper.setEmptyText(R.string.shop_conversion_not_data);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// A load task is queued on every switch to visible, not only the first, so returning to
		// this tab asks for the list again.
		if (isVisibleToUser) {
			runWhenReady(new ConversionListLoadTask(this));	
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
