/*
 * Shows the detail fragment's expand control only when the brief text wraps to three or more
 * lines, checked again on every global layout pass. It reads and writes the fragment's briefView,
 * expandView and contentView fields directly, so these must be set before the first layout pass
 * reaches this listener.
 */
package com.du91.mobilegamebox.game.extend;

import android.view.View;
import android.view.ViewTreeObserver;

import com.du91.mobilegamebox.R;

final class GameBriefLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GameDetailWebDetailFragment detailFragment;

    GameBriefLayoutListener(GameDetailWebDetailFragment gameDetailWebDetailFragment) {
        this.detailFragment = gameDetailWebDetailFragment;
    }

    @Override
    public final void onGlobalLayout() {
        // One or two lines hide the expand control with GONE. In both cases a click listener is
        // attached to the game_brief view.
        if (this.detailFragment.briefView.getLineCount() < 3) {
            this.detailFragment.expandView.setVisibility(View.GONE);
            this.detailFragment.setOnClickListeners(this.detailFragment.contentView, R.id.game_brief);
        } else {
            this.detailFragment.expandView.setVisibility(View.VISIBLE);
            this.detailFragment.setOnClickListeners(this.detailFragment.contentView, R.id.game_brief);
        }
    }
}
