/*
 * Title-bar activity that shows two swipeable tabs: the user's posts and their replies.
 * onContentViewReady builds the tab list, hands it to a ViewPagerAdapter on the pager and binds
 * the pager to a TabPageIndicator. onResume closes the screen whenever the user is no longer
 * logged in.
 */
package com.du91.mobilegamebox.mydynamic;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragmentActivity;
import com.du91.mobilegamebox.abs.ViewPagerAdapter;
import com.du91.mobilegamebox.abs.TabEntry;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.lib.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态
 *
 */
public class MyDynamicActivity extends AbsTitleFragmentActivity{

	/**
	 * Entry point for callers; the launch is delegated to ActivityLauncher.
	 */
	public static void start(Context context) {
		ActivityLauncher.start(context, MyDynamicActivity.class);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_mydynamic_layout;
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.personal_center_dynamic);
	}
	
	@Override
	protected final void onContentViewReady(View parent) {
		// The null check builds the list only once, so a repeat call reuses it instead of adding
		// the two entries again.
		if (null == tabFragments) {
			tabFragments = new ArrayList<TabEntry>();
			// The order of adds is the tab order: posts at index 0, replies at index 1.
			tabFragments.add(new TabEntry(getString(R.string.dynamic_mypost), MyThreadFragment.class));
			tabFragments.add(new TabEntry(getString(R.string.dynamic_myreply), MyReplyFragment.class));
		}
		
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setTabs(tabFragments);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		//初始化分页指示器
		TabPageIndicator indicator = ((TabPageIndicator) findViewById(R.id.indicator));
		// The indicator is bound only after the pager has its adapter.
		indicator.setViewPager(pager);
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; no view IDs are matched here.
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//如果用户未登录，退出当前页面
		if (!AccountManager.getInstance().isLoggedIn()) {
			finish();
		}
	}

	/**
	 * Raw list of TabEntry; null until onContentViewReady first runs.
	 */
	private List tabFragments = null;
}
