/*
 * Title-bar activity showing favorite posts, forums and news in three swipeable tabs. initTabs
 * fills the tab list. onCreate, after super.onCreate, builds the ViewPagerAdapter, sets it on the
 * pager and binds the TabPageIndicator. The back button and a logged-out resume both finish the
 * activity.
 */
package com.du91.mobilegamebox.myfavorite;

import android.content.Context;
import android.os.Bundle;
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
 * 我的收藏
 *
 */
public class MyFavoriteActivity extends AbsTitleFragmentActivity{

	public static void start(Context context) {
		ActivityLauncher.start(context, MyFavoriteActivity.class);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_myfavorite_layout;
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.personal_center_favorite);
	}
	
	/**
	 * Safe to call more than once: the null check means a later call keeps the three existing
	 * entries instead of adding duplicates. Entry order is tab order: threads at 0, forums at 1,
	 * news at 2.
	 */
	private void initTabs() {
		if (null == tabFragments) {
			tabFragments = new ArrayList<TabEntry>();
			tabFragments.add(new TabEntry(getString(R.string.favorite_thread), FavoriteThreadFragment.class));
			tabFragments.add(new TabEntry(getString(R.string.favorite_forum), FavoriteForumFragment.class));
			tabFragments.add(new TabEntry(getString(R.string.favorite_news), FavoriteNewsFragment.class));
		}
	}
	@Override
	protected final void onContentViewReady(View parent) {
		// After the first call, initTabs returns without changes.
		initTabs();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		// Only the header back button is handled; other IDs fall through after the base handler.
		case R.id.head_back_btn :
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTabs runs here because the adapter below needs the list before it is set on the
		// pager.
		initTabs();
		
		pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setTabs(tabFragments);
		// This lookup needs the layout to be in place once super.onCreate returns, otherwise pager
		// is null.
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		//初始化favorite分页指示器
		TabPageIndicator indicator = ((TabPageIndicator) findViewById(R.id.indicator));
		indicator.setViewPager(pager);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//如果用户未登录，退出收藏页面
		if (!AccountManager.getInstance().isLoggedIn()) {
			finish();
		}
	}

	private ViewPagerAdapter pagerAdapter;
	/**
	 * Raw list of TabEntry; null until initTabs first runs.
	 */
	private List tabFragments = null;
}
