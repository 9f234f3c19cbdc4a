/*
 * Turns a checked toolbar button into MainFragment's currentTab, then shows that tab's title from
 * the tabs list and moves the pager to it.
 */
package com.du91.mobilegamebox;

import android.widget.RadioGroup;

import com.du91.mobilegamebox.abs.TabEntry;

final class MainToolbarListener implements RadioGroup.OnCheckedChangeListener {
    final MainFragment fragment;

    MainToolbarListener(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unknown id, such as -1 after clearing the check, keeps the previous currentTab, so
        // the title and page below stay where they were.
        switch (checkedId) {
            case R.id.tbtn_toolbar_game:
                fragment.currentTab = 0;
                break;
            case R.id.tbtn_toolbar_home:
                fragment.currentTab = 1;
                break;
            case R.id.tbtn_toolbar_gift:
                fragment.currentTab = 2;
                break;
            case R.id.tbtn_toolbar_activity:
                fragment.currentTab = 3;
                break;
        }
        // tabs needs an entry at every index from 0 to 3, or get throws.
        fragment.titleView.setText(((TabEntry) fragment.tabs.get(fragment.currentTab)).title);
        fragment.viewPager.setCurrentItem(fragment.currentTab);
    }
}
