/*
 * Shows the privilege screen with two tabs, "mine" and "all", each pairing a title with a fragment
 * class in a TabEntry. Once the content view is ready, the tab list goes to a ViewPagerAdapter on
 * the support fragment manager. That adapter is set on the layout's ViewPager, and the
 * TabPageIndicator is bound to the same pager.
 */
package com.du91.mobilegamebox.privilege;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragmentActivity;
import com.du91.mobilegamebox.abs.TabEntry;
import com.du91.mobilegamebox.abs.ViewPagerAdapter;
import com.du91.mobilegamebox.lib.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeActivity extends AbsTitleFragmentActivity {

	public static String memberTag = "member";
	private List tabs = null;

	@Override
	protected final String getTitleText() {
		return getString(R.string.title_privilege);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_privilege_layout;
	}

	@Override
	protected final void onContentViewReady(View content) {
		
		// The tab list is built only while it is null, so a repeat call reuses the same two
		// entries, while the adapter and pager binding are redone each time.
		if (null == tabs) {
			tabs = new ArrayList();
			tabs.add(new TabEntry(getString(R.string.title_privilege_mine), PrivilegeMineFragment.class));
			tabs.add(new TabEntry(getString(R.string.title_privilege_all), PrivilegeAllFragment.class));
		}
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.setTabs(tabs);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewpager);
	}
}
