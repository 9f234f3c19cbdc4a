/*
 * A tabbed reminders screen whose title and two tabs come from string resources. The order of the
 * tab list sets the page indexes.
 */
package com.du91.mobilegamebox.menu;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.TabEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * My reminders: page 0 the test-server ("180") reminders, page 1 the service ("199") ones.
 */
public class MyRemindActivity extends MenuTabActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.title_myremind);
    }

    @Override
    protected List createTabs() {
        // Index 0 is the test fragment and index 1 the service fragment, so swapping these adds
        // swaps the pages.
        List tabs = new ArrayList();
        tabs.add(new TabEntry(getString(R.string.tap_myremind_test), MyRemindTestFragment.class));
        tabs.add(new TabEntry(getString(R.string.tap_myremind_service), MyRemindServiceFragment.class));
        return tabs;
    }
}
