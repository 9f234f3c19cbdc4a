/*
 * Toggles whether the game shown on a GameDetailPage is followed, using the page's context and
 * attentionButton. Each click asks AttentionGameManager for the current state by package name,
 * flips it, relabels the button with the opposite action and shows a toast. Only following sends a
 * stats report, to the url captured when fillHeader built this listener.
 */
package com.du91.mobilegamebox.game;

import android.view.View;
import android.widget.Toast;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.common.provider.data.AttentionGameManager;
import com.du91.mobilegamebox.game.model.GameDetailInfo;
import com.du91.mobilegamebox.net.request.StatsReporter;

final class AttentionClickListener implements View.OnClickListener {

    private final GameDetailInfo response;
    private final String url;
    /**
     * Package-private so the page owns the views; each click reads owner.context and writes
     * owner.attentionButton.
     */
    final  GameDetailPage owner; 

    AttentionClickListener(GameDetailPage page, GameDetailInfo response, String url) {
    	owner = page;
        this.response = response;
        this.url = url;
    }

    public final void onClick(View v) {
        String pkgName = response.packageName;

		// Removal is keyed by package name only, while adding stores the whole response.
		if (AttentionGameManager.getInstance().isAttention(owner.context, pkgName)) {
            // 取消
			AttentionGameManager.getInstance().removeAttention(owner.context, pkgName);
            owner.attentionButton.setText(owner.context.getString(R.string.tap_mygame_attention));
            Toast.makeText(owner.context,
            		R.string.tap_mygame_cancel_attention_success, Toast.LENGTH_SHORT).show();
				 
        } else {

            owner.attentionButton.setText(owner.context.getString(R.string.tap_mygame_cancel_attention));

            AttentionGameManager.getInstance().addAttention(owner.context, response);


            // Sent only when following, never when unfollowing; send(null) passes no callback.
            StatsReporter.report(url, 1).send(null);

            Toast.makeText(owner.context,
            		R.string.tap_mygame_attention_success, Toast.LENGTH_SHORT).show();
        }
    }

}
