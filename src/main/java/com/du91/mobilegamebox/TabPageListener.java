/*
 * Syncs the toolbar when the ContentController pager is swiped: the selected page becomes
 * currentTab and the matching radio button is checked. That check runs ToolbarCheckListener, which
 * sets the title and posts a pager move to the same page.
 */
package com.du91.mobilegamebox;

import android.support.v4.view.ViewPager;

final class TabPageListener implements ViewPager.OnPageChangeListener {
    final ContentController contentController;

    TabPageListener(ContentController contentController) {
        super();
        this.contentController = contentController;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        contentController.currentTab = position;
        // Indexes follow the fragment order in createView, and an index past 3 checks nothing. If
        // the button is already checked, RadioGroup fires no listener.
        switch (position) {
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
