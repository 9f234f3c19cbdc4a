package com.du91.mobilegamebox;

import android.support.v4.view.ViewPager;

final class TabPageListener implements ViewPager.OnPageChangeListener {
    final ContentController contentController;

    TabPageListener(ContentController contentcontroller) {
        super();
        contentController = contentcontroller;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j) {
    }

    /**
     * Mirrors a swipe onto the toolbar. check() fires ToolbarCheckListener, which posts
     * setCurrentItem for the same index. Positions above 3 update currentTab only.
     */
    @Override
    public final void onPageSelected(int i) {
        contentController.currentTab = i;
        switch (i) {
            case 0:
                contentController.toolbarGroup.check(R.id.tbtn_toolbar_game);
                break;
            case 1:
                contentController.toolbarGroup.check(R.id.tbtn_toolbar_home);
                break;
            case 2:
                contentController.toolbarGroup.check(R.id.tbtn_toolbar_gift);
                break;
            case 3:
                contentController.toolbarGroup.check(R.id.tbtn_toolbar_activity);
                break;
        }
    }
}
