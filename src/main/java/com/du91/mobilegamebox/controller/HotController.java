/*
 * Header that fetches the hot gifts of one type from gift/hot and shows them one at a time in a
 * single view. createView inflates the view hidden and sends the first request, and onResponse
 * stores the list and shows its first gift. start and stop schedule run on the main Handler, which
 * steps to the next gift every TURN_MILLIS. The click listener opens whichever gift index points
 * at.
 */
package com.du91.mobilegamebox.controller;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.gift.GiftDetailActivity;
import com.du91.mobilegamebox.gift.model.GiftItem;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list header showing the hot gifts of a kind, one at a time, turning to the next every few
 * seconds while started; a tap opens the gift shown. It is hidden while there are none.
 */
public class HotController implements ResponseListener, Runnable {
	private static final long TURN_MILLIS = 4000;
	private final Context context;
	private final String type;
	private final Fragment fragment;
	private final Handler handler = new Handler();
	private ListController listController;
	private List items = new ArrayList();
	private int index;
	private View view;

	public HotController(Context context, String type, Fragment fragment) {
		this.context = context;
		this.type = type;
		this.fragment = fragment;
	}

	/** The list this header sits above. */
	public void setListController(ListController listController) {
		this.listController = listController;
	}

	public View createView() {
		view = LayoutInflater.from(context).inflate(R.layout.view_gift_hot_header, null);
		view.setVisibility(View.GONE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GiftDetailActivity.start(context, String.valueOf(((GiftItem) items.get(index)).id));
			}
		});
		refresh();
		return view;
	}

	public void refresh() {
		new ApiRequest("gift/hot", GiftItem.class, null).addParam("type", type).execute(this);
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		// Late replies are dropped when the fragment has lost its activity or the view was never
		// created, so no detached view is touched.
		if (code != ResponseData.OK || fragment.getActivity() == null || view == null) {
			return;
		}
		// A new list restarts the rotation at its first gift.
		items = (List) response.data;
		index = 0;
		show();
	}

	private void show() {
		view.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
		if (!items.isEmpty()) {
			GiftItem gift = (GiftItem) items.get(index);
			((SmartImageView) view.findViewById(R.id.hot_image)).setImageUrl(gift.iconUrl);
			((TextView) view.findViewById(R.id.hot_title)).setText(gift.name);
		}
	}

	public void start() {
		// Removing the callback first keeps repeated start calls from stacking several pending
		// turns.
		handler.removeCallbacks(this);
		handler.postDelayed(this, TURN_MILLIS);
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (view != null && !items.isEmpty()) {
			// Wraps around: with 3 gifts, index 2 turns to 0.
			index = (index + 1) % items.size();
			show();
		}
		// Reposts even when there are no gifts, so the loop keeps running until stop is called.
		handler.postDelayed(this, TURN_MILLIS);
	}
}
