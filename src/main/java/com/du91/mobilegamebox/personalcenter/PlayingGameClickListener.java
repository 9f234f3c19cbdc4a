/*
 * Click handler for one game icon on a user's info tab. The game id is fixed at construction, so
 * each icon needs its own instance.
 */
package com.du91.mobilegamebox.personalcenter;

import android.view.View;

import com.du91.mobilegamebox.game.GameDetailActivity;

/**
 * A tapped game icon opens that game's page.
 */
final class PlayingGameClickListener implements View.OnClickListener {
	private final UserInfoFragment fragment;
	private final int gameId;

	PlayingGameClickListener(UserInfoFragment fragment, int gameId) {
		this.fragment = fragment;
		this.gameId = gameId;
	}

	@Override
	public void onClick(View v) {
		GameDetailActivity.start(fragment.getActivity(), gameId);
	}
}
