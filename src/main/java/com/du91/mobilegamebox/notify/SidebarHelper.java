/*
 * Turns the sliding menu's swipe gesture on or off from the current tab and page index. A null
 * menu is skipped in both methods.
 */
package com.du91.mobilegamebox.notify;

import com.du91.mobilegamebox.lib.slidingmenu.SlidingMenu;

/**
 * The side menu lies left of everything, so it opens by a swipe only where the content cannot
 * scroll further left: on the first tab and, inside a tab, on its first page.
 */
public final class SidebarHelper {

    public static void updateForTab(SlidingMenu slidingMenu, int tab) {
        if (slidingMenu != null) {
            slidingMenu.setSlidingEnabled(tab == 0);
        }
    }

    public static void updateForPage(SlidingMenu slidingMenu, int tab, int page) {
        if (slidingMenu != null) {
            // Tab 0, page 2 turns the swipe off; only tab 0 with page 0 turns it on.
            slidingMenu.setSlidingEnabled(tab == 0 && page == 0);
        }
    }
}
