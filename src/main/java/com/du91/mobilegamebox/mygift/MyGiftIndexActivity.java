/*
 * Hosts two swipeable tabs of the user's gifts, the signed list first and the ordered list second.
 * beforeInitViews picks the starting tab from the intent. onContentViewReady builds the tab list,
 * binds it to a ViewPager through ViewPagerAdapter and selects that tab on the TabPageIndicator.
 */
package com.du91.mobilegamebox.mygift;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragmentActivity;
import com.du91.mobilegamebox.abs.TabEntry;
import com.du91.mobilegamebox.abs.ViewPagerAdapter;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.lib.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的礼包首页(分为已签报和已预定两部分).
 *
 */
public class MyGiftIndexActivity extends AbsTitleFragmentActivity
{
	//	需要显示的标签页的索引
	private int selectedTabIndex = 0;

	/** 标签 */
	private List<TabEntry> tabs = null;

	@Override
	protected final String getTitleText()
	{
		return getString(R.string.title_mygift);
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.activity_mygift_layout;
	}

	@Override
	protected final void beforeInitViews()
	{
		super.beforeInitViews();
		Intent intent = getIntent();
		if (intent != null)
		{
			try
			{
				// gift_type is a string extra; a missing or non-numeric value throws, and the
				// index keeps its earlier value, 0 by default.
				selectedTabIndex = Integer.parseInt(intent.getStringExtra("gift_type"));
			}
			catch (Exception e)
			{
				//	保留原有的标签页索引
			}
			// The router's key 3 is the gift-order page: the ordered tab.
			selectedTabIndex = intent.getIntExtra("UI", 0) == 3 ? 1 : selectedTabIndex;
		}
	}

	@Override
	protected final void onContentViewReady(View contentView)
	{
		// The entries are built only once per instance, so a repeated call reuses the same list.
		if (tabs == null)
		{
			tabs = new ArrayList<TabEntry>();
			// Order sets the indexes: position 0 is the signed tab and position 1 the ordered tab,
			// matching what beforeInitViews chooses.
			tabs.add(new TabEntry(getString(R.string.title_mygift_signed), GiftSignedFragment.class));
			tabs.add(new TabEntry(getString(R.string.title_mygift_ordered), GiftOrderedFragment.class));
		}

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		pagerAdapter.setTabs(tabs);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		TabPageIndicator titleIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		titleIndicator.setViewPager(viewPager);
		// An index past the last tab, for example gift_type 5 with two tabs, is ignored and the
		// pager stays on its default page.
		if (selectedTabIndex < tabs.size())
		{
			titleIndicator.setCurrentItem(selectedTabIndex);
		}
	}

	public static void start(Context context)
	{
		// Always opens on the signed tab at index 0.
		ActivityLauncher.start(context, MyGiftIndexActivity.class, new BasicNameValuePair("gift_type", String.valueOf(0)));
	}
}
