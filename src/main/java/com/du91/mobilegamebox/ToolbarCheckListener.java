/*
 * Handles a checked toolbar button in ContentController. It records the tab index in currentTab,
 * sets the header to that tab's string resource and posts a TabSelectRunnable, which moves the
 * pager and updates the sliding menu. The title changes at once, while the page change runs later
 * on the handler's thread.
 */
package com.du91.mobilegamebox;

import android.widget.RadioGroup;

/**
 * 当选择不同tab的时候，header显示不同的文字
 *
 */
final class ToolbarCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ContentController contentController;

    ToolbarCheckListener(ContentController contentController) {
        super();
        this.contentController = contentController;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Fallback title for an id that no case matches, such as -1 after clearCheck; currentTab
        // then keeps its old value. The home tab uses this same string.
        String title = AppContext.getResString(contentController.context, R.string.toolbar_singlegame);
        
        switch (checkedId) {
            case R.id.tbtn_toolbar_game:
                contentController.currentTab = 0;
                title = AppContext.getResString(contentController.context, R.string.toolbar_game);
                break;

            case R.id.tbtn_toolbar_home:
                contentController.currentTab = 1;
                title = AppContext.getResString(contentController.context, R.string.toolbar_singlegame);
                break;

            case R.id.tbtn_toolbar_gift:
                contentController.currentTab = 2;
                title = AppContext.getResString(contentController.context, R.string.toolbar_gift);
                break;

            case R.id.tbtn_toolbar_activity:
                contentController.currentTab = 3;
                title = AppContext.getResString(contentController.context, R.string.toolbar_activity);
                break;
        }
        contentController.titleView.setText(title);
        // Posting leaves currentTab for TabSelectRunnable to read when it runs, so a later check
        // before then wins.
        contentController.postOnMainThread(new TabSelectRunnable(this));
    }
}
