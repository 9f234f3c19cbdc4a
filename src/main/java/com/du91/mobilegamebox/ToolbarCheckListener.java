package com.du91.mobilegamebox;

import android.widget.RadioGroup;

/**
 * 当选择不同tab的时候，header显示不同的文字
 *
 */
final class ToolbarCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ContentController contentController;

    ToolbarCheckListener(ContentController contentcontroller) {
        super();
        contentController = contentcontroller;
    }

    /**
     * Keeps currentTab in step with the checked button and sets the title. An unknown id leaves
     * currentTab unchanged and shows the toolbar_singlegame title, which the home tab also uses.
     * The pager change is posted, not done inside this callback.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        String s = AppContext.getResString(contentController.context, R.string.toolbar_singlegame);
        
        switch (i) {
            case R.id.tbtn_toolbar_game:
                contentController.currentTab = 0;
                s = AppContext.getResString(contentController.context, R.string.toolbar_game);
                break;

            case R.id.tbtn_toolbar_home:
                contentController.currentTab = 1;
                s = AppContext.getResString(contentController.context, R.string.toolbar_singlegame);
                break;

            case R.id.tbtn_toolbar_gift:
                contentController.currentTab = 2;
                s = AppContext.getResString(contentController.context, R.string.toolbar_gift);
                break;

            case R.id.tbtn_toolbar_activity:
                contentController.currentTab = 3;
                s = AppContext.getResString(contentController.context, R.string.toolbar_activity);
                break;
        }
        contentController.titleView.setText(s);
        contentController.postOnMainThread(new TabSelectRunnable(this));
    }
}
