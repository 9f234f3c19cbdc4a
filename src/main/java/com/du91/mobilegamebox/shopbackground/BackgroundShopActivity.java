/*
 * Shows the background shop as a grid on a titled screen. When the base class reports the content
 * view is ready, a BackgroundAdapter is attached to the grid along with a selection listener and
 * an item-click listener, and then the adapter is refreshed. Loading the list and selecting a
 * background each start a request object with a callback that holds this activity.
 */
package com.du91.mobilegamebox.shopbackground;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.shopbackground.request.BackgroundSelectRequest;
import com.du91.mobilegamebox.shopbackground.request.BackgroundShopLoader;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

// 背景商店
public class BackgroundShopActivity extends AbsTitleActivity {
	private GridView gridView;
	
	List backgrounds = new ArrayList();
	BackgroundAdapter adapter;
	LoadingDialog loadingDialog;
	
	public static void start(Context context) {
		ActivityLauncher.start(context, BackgroundShopActivity.class);
	}
	
	/**
	 * The grid position goes into the callback along with the id, so the result of the select
	 * request can be matched back to the cell that was tapped.
	 */
	void requestBackground(int backgroundId, int position) {
		BackgroundSelectRequest.create(this, backgroundId).start(new BackgroundSelectCallback(this, position));
	}
	
	@Override
	protected final void onContentViewReady(View view) {
		gridView = (GridView) view.findViewById(R.id.background_grid);
		
		adapter = new BackgroundAdapter(this);
		// The adapter is created with this activity as its context and is also given it as owner,
		// so it can call package-level members such as requestBackground and loadBackgrounds.
		adapter.setOwner(this);
		adapter.setSelectListener(new BackgroundSelectListener(this));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BackgroundItemClickListener(this));
		
		// The refresh runs only after the adapter and both listeners are attached, so data that
		// arrives from it lands in a grid that is already wired.
		adapter.refresh();
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.background_shop);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_background_shop;
	}
	
	/**
	 * The load request gets a callback bound to this activity; any update to the backgrounds list
	 * or the adapter happens in that callback.
	 */
	protected final void loadBackgrounds() {
		BackgroundShopLoader.load(this).start(new BackgroundLoadCallback(this));
	}
}
