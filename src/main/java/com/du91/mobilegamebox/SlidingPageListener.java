/*
 * Forwards inner page selections in one tab's fragment to SidebarHelper.updateForPage. It passes
 * the sliding menu, the tab index fixed at construction and the newly selected inner page index.
 */
package com.du91.mobilegamebox;

import android.support.v4.view.ViewPager;

import com.du91.mobilegamebox.notify.SidebarHelper;
import com.du91.mobilegamebox.lib.slidingmenu.SlidingMenu;

final class SlidingPageListener implements ViewPager.OnPageChangeListener {
    final ContentController contentController;
    /**
     * The owning tab's index as set by ContentController: 0 game, 1 home, 2 gift.
     */
    private int position;
    private SlidingMenu slidingMenu;

    public SlidingPageListener(ContentController contentController, SlidingMenu slidingMenu, int position) {
        super();
        this.contentController = contentController;
        this.slidingMenu = slidingMenu;
        this.position = position;
    }
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int index, float offset, int offsetPixels) {
    }
    @Override
    public final void onPageSelected(int index) {
        SidebarHelper.updateForPage(slidingMenu, position, index);
    }

}
