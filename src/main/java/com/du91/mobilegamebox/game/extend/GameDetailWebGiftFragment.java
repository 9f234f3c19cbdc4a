/*
 * Shows the game's name with an open-gifts button. A click opens the gift list of the game's forum
 * id, titled with the name. The info from the "response" argument is kept so onClick can read it
 * after setup.
 */
package com.du91.mobilegamebox.game.extend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.game.model.GameDetailInfo;
import com.du91.mobilegamebox.gift.GiftListActivity;

/**
 * The gift tab: opens the gift list of the game's forum.
 */
public class GameDetailWebGiftFragment extends AbsFragment {
    private GameDetailInfo info;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_game_detail_link, container, false);
    }

    @Override
    protected void onContentViewReady(View view) {
        info = (GameDetailInfo) getArguments().getSerializable("response");
        ((TextView) view.findViewById(R.id.game_detail_text)).setText(info.name);
        ((TextView) view.findViewById(R.id.game_detail_open)).setText(R.string.game_detail_open_gifts);
        // Only the open button gets the listener, so every onClick is a tap on it.
        setOnClickListeners(view, R.id.game_detail_open);
    }

    @Override
    public void onClick(View v) {
        GiftListActivity.start(getActivity(), info.fid, info.name);
    }
}
