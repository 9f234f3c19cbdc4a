/*
 * Reads senderUid at click time, not at construction, so the page that opens is for the uid the
 * activity holds at that moment.
 */
package com.du91.mobilegamebox.mymessage;

import android.view.View;

import com.du91.mobilegamebox.personalcenter.UserInfoActivity;

/**
 * The sender's avatar in MyMessageDetailActivity opens the sender's page.
 */
final class SenderAvatarClickListener implements View.OnClickListener {
	private final MyMessageDetailActivity activity;

	SenderAvatarClickListener(MyMessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfoActivity.start(activity, activity.senderUid);
	}
}
