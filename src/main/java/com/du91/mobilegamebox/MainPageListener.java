/*
 * Keeps MainFragment's toolbar in step with its pager: the selected page becomes currentTab, and
 * the radio button for that index is checked.
 */
package com.du91.mobilegamebox;

import android.support.v4.view.ViewPager;

final class MainPageListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    MainPageListener(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.currentTab = position;
        // Pages 0 to 3 map to game, home, gift and activity. Any other index still updates
        // currentTab but checks nothing. Checking a button that is already checked fires no group
        // listener.
        switch (position) {
            case 0:
                fragment.toolbarGroup.check(R.id.tbtn_toolbar_game);
                break;
            case 1:
                fragment.toolbarGroup.check(R.id.tbtn_toolbar_home);
                break;
            case 2:
                fragment.toolbarGroup.check(R.id.tbtn_toolbar_gift);
                break;
            case 3:
                fragment.toolbarGroup.check(R.id.tbtn_toolbar_activity);
                break;
        }
    }
}
