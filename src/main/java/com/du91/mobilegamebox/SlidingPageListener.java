package com.du91.mobilegamebox;

import android.support.v4.view.ViewPager;

import com.du91.mobilegamebox.notify.SidebarHelper;
import com.du91.mobilegamebox.lib.slidingmenu.SlidingMenu;

/**
 * Tracks page changes inside one tab's fragment. position is that tab's index and index is the
 * inner page; both go to SidebarHelper.updateForPage.
 */
final class SlidingPageListener implements ViewPager.OnPageChangeListener {
    final ContentController contentController;
    private int position;
    private SlidingMenu slidingMenu;

    public SlidingPageListener(ContentController contentcontroller, SlidingMenu slidingmenu, int i) {
        super();
        contentController = contentcontroller;
        slidingMenu = slidingmenu;
        position = i;
    }
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int index, float f, int j) {
    }
    @Override
    public final void onPageSelected(int index) {
        SidebarHelper.updateForPage(slidingMenu, position, index);
    }

}
