/*
 * The base of the side-menu tab screens. Subclasses supply the tab list, and once the content view
 * is ready, the tabs go into a pager that is bound to an indicator at the start page.
 */
package com.du91.mobilegamebox.menu;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleFragmentActivity;
import com.du91.mobilegamebox.abs.ViewPagerAdapter;
import com.du91.mobilegamebox.lib.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 * A side-menu screen of tabs (My games, My reminders); the int extra "page_id" (ActivityRouter)
 * selects the first tab shown.
 */
abstract class MenuTabActivity extends AbsTitleFragmentActivity {

    /**
     * Called once per content view; the list order fixes the page positions that "page_id" picks
     * from.
     */
    protected abstract List createTabs();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_tabs_layout;
    }

    @Override
    protected void onContentViewReady(View contentView) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.setTabs(createTabs());
        ViewPager pager = (ViewPager) contentView.findViewById(R.id.viewpager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) contentView.findViewById(R.id.indicator);
        // The start page comes from "page_id" and defaults to 0; on My games, 1 opens the followed
        // games.
        indicator.setViewPager(pager, getIntent().getIntExtra("page_id", 0));
    }
}
