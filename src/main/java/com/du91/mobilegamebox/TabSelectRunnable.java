package com.du91.mobilegamebox;

import com.du91.mobilegamebox.notify.SidebarHelper;

/**
 * Posted by ToolbarCheckListener through postOnMainThread; it moves the pager and the sliding menu
 * to the most recently checked tab.
 */
final class TabSelectRunnable implements Runnable {
    final ToolbarCheckListener toolbarListener;

    TabSelectRunnable(ToolbarCheckListener toolbarListener) {
        super();
        this.toolbarListener = toolbarListener;
    }

    /**
     * Reads currentTab when it runs, not when it was posted, so several quick checks all land on
     * the latest tab.
     */
    @Override
    public final void run() {
        // change content
        toolbarListener.contentController.viewPager.setCurrentItem(toolbarListener.contentController.currentTab);
        // change menu list
        SidebarHelper.updateForTab(toolbarListener.contentController.slidingMenu, toolbarListener.contentController.currentTab);
    }
}
