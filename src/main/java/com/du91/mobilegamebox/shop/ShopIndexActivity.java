/*
 * Hosts the shop's two tabs, conversion and draw, in a ViewPager with a TabPageIndicator.
 * onContentViewReady builds the tab list of TabEntry titles and fragment classes. It gives that
 * list to a ViewPagerAdapter on the support fragment manager and links the indicator to the pager.
 * The page order here fixes which fragment each tab shows.
 */
package com.du91.mobilegamebox.shop;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragmentActivity;
import com.du91.mobilegamebox.abs.TabEntry;
import com.du91.mobilegamebox.abs.ViewPagerAdapter;
import com.du91.mobilegamebox.lib.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShopIndexActivity extends AbsTitleFragmentActivity {
	
	private int selectedTab = 0;
	private List pages = null;

	@Override
	protected final void onContentViewReady(View contentView) {
		// The tab list is built only once per instance; a later call reuses it but creates a fresh
		// adapter.
		if (this.pages == null) {
			this.pages = new ArrayList();
			this.pages.add(new TabEntry(getString(R.string.title_shop_conversion),
					ShopConversionFragment.class));
			this.pages.add(new TabEntry(getString(R.string.title_shop_draw), 
					ShopDrawFragment.class));
		}
        ViewPagerAdapter pageAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pageAdapter.setTabs(this.pages);
        final ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.setAdapter(pageAdapter);
        TabPageIndicator titlePagerIndicator = (TabPageIndicator)findViewById(R.id.indicator);
        titlePagerIndicator.setViewPager(viewPager);
        // selectedTab is 0 and is never changed here. The bounds check keeps setCurrentItem within
        // the two pages.
        if (this.selectedTab < this.pages.size()) {
            titlePagerIndicator.setCurrentItem(this.selectedTab);
        }
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_shop_layout;
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.title_shop);
	}
}
