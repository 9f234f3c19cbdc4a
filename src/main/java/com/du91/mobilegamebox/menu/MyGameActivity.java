/*
 * Gives the My games screen its title and two tabs; their order sets the positions "page_id"
 * selects, so 0 is downloads and 1 is followed games.
 */
package com.du91.mobilegamebox.menu;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.TabEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * My games: page 0 the download tasks, page 1 the followed games.
 */
public class MyGameActivity extends MenuTabActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.title_mygame);
    }

    @Override
    protected List createTabs() {
        List tabs = new ArrayList();
        tabs.add(new TabEntry(getString(R.string.tap_mygame_download), MyGameDownloadFragment.class));
        tabs.add(new TabEntry(getString(R.string.tap_mygame_followed), MyGameAttentionFragment.class));
        return tabs;
    }
}
