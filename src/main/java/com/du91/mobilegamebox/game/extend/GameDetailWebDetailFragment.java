/*
 * Shows the game summary from the "response" argument in a text view that a click toggles between
 * 3 lines and no line limit. A layout listener registered on the text view is given this fragment,
 * and it reaches the package-visible view fields below.
 */
package com.du91.mobilegamebox.game.extend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.game.model.GameDetailInfo;

/**
 * The detail tab: the game's brief, shown in 3 lines until it is tapped ("expand" shows when it
 * fills them).
 */
public class GameDetailWebDetailFragment extends AbsFragment {
    TextView briefView;
    View expandView;
    View contentView;
    /**
     * Starts false; each click on the brief flips it and sets the line limit to match, so two
     * clicks return to 3 lines.
     */
    private boolean expanded;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_game_detail_brief, container, false);
    }

    @Override
    protected void onContentViewReady(View view) {
        contentView = view;
        GameDetailInfo info = (GameDetailInfo) getArguments().getSerializable("response");
        briefView = (TextView) view.findViewById(R.id.game_brief);
        expandView = view.findViewById(R.id.game_brief_expand);
        briefView.setText(info.summary);
        briefView.getViewTreeObserver().addOnGlobalLayoutListener(new GameBriefLayoutListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.game_brief) {
            expanded = !expanded;
            briefView.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
        }
    }
}
