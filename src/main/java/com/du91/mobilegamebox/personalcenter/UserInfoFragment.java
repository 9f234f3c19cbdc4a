/*
 * Shows a user's profile: once the content view is ready it reads the "uid" argument, binds the
 * text and layout views, and sends a PersonalInfoRequest for that uid with a UserInfoCallback
 * built around this fragment. The static showUserInfo takes the fragment explicitly. It fills in
 * the id, thread and post counts and adds one image view per medal and per playing game. The view
 * fields are package-visible and are only set in onContentViewReady, so showUserInfo must run
 * after that method.
 */
package com.du91.mobilegamebox.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.personalcenter.entity.PlayingGame;
import com.du91.mobilegamebox.personalcenter.model.UserInfo;
import com.du91.mobilegamebox.personalcenter.request.PersonalInfoRequest;

import java.util.List;

public class UserInfoFragment extends AbsFragment {

	private int uid;

	TextView idText;
	LinearLayout	medalLayout;
	TextView threadsText;
	TextView postsText;

	LinearLayout playingGamesLayout;
	LinearLayout playingGamesContainer;

	static void showUserInfo(UserInfoFragment fragment, UserInfo info) {
		try {
			fragment.idText.setText(String.valueOf(info.id));
			List medals = info.medals;
			// Medals are replaced only when the list has entries; an empty list leaves whatever
			// the medal layout already holds.
			if (medals.size() > 0) {
				fragment.medalLayout.removeAllViews();
				for (String medal : (List<String>) medals) {
					SmartImageView medalView = (SmartImageView) fragment.getActivity().getLayoutInflater()
							.inflate(R.layout.view_medal_image, null);
					medalView.setImageUrl(ModifyPersonalInfoActivity.buildAvatarUrl(medal));
					fragment.medalLayout.addView(medalView);
				}
			}
			fragment.threadsText.setText(String.valueOf(info.threadCount));
			fragment.postsText.setText(String.valueOf(info.postCount));
			List games = info.playingGames;
			// With no games the layout's visibility is left as it is; with some, the layout is
			// made visible and one icon per game is appended to the container.
			if (games.size() > 0) {
				fragment.playingGamesLayout.setVisibility(View.VISIBLE);
				for (PlayingGame game : (List<PlayingGame>) games) {
					SmartImageView iconView = (SmartImageView) fragment.getActivity().getLayoutInflater()
							.inflate(R.layout.view_game_icon_image, null);
					iconView.setImageUrl(game.iconUrl);
					// Each icon's click listener carries this fragment and that game's id.
					iconView.setOnClickListener(new PlayingGameClickListener(fragment, game.id));
					fragment.playingGamesContainer.addView(iconView);
				}
			}
		} catch (NullPointerException e) {
			// incomplete data or a detached fragment leaves the views as they are
		}
	}

	@Override
	protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_user_info, container, false);
	}

	@Override
	protected final void onContentViewReady(View contentView){
		Bundle args = getArguments();
		if(args != null){
			// Without arguments uid stays 0, and the request below is sent for 0.
			uid = args.getInt("uid");
		}
		
		idText = (TextView) contentView.findViewById(R.id.user_info_id);
		medalLayout = (LinearLayout) contentView.findViewById(R.id.user_info_medal_layout);
		
		threadsText = (TextView) contentView.findViewById(R.id.user_info_threads);
		postsText = (TextView) contentView.findViewById(R.id.user_info_posts);
		
		playingGamesLayout = (LinearLayout) contentView.findViewById(R.id.user_info_playing_games_layout);
		playingGamesContainer = (LinearLayout) contentView.findViewById(R.id.user_info_playing_games);
		
		// The request is sent only after every view field is bound, because the result is written
		// into those fields.
		PersonalInfoRequest.build(getActivity(), uid).send(new UserInfoCallback(this));
	}

}
