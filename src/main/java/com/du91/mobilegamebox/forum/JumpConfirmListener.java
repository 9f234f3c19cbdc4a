/*
 * The confirm button of the jump dialog. It parses the floor that was typed and posts a
 * PostsLoader for that floor, keeping the fragment's current thread, order and author filter.
 */
package com.du91.mobilegamebox.forum;

import android.view.View;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.util.ToastUtils;
import com.du91.mobilegamebox.view.dialog.InputDialog;

/**
 * Loads the posts from the floor typed in.
 */
final class JumpConfirmListener implements View.OnClickListener {
	private final ForumDetailFragment fragment;
	private final InputDialog dialog;

	JumpConfirmListener(ForumDetailFragment fragment, InputDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int floor;
		try {
			// Spaces around the number are ignored, for example " 12 " gives floor 12.
			floor = Integer.parseInt(dialog.getInput().trim());
		} catch (NumberFormatException e) {
			// Empty or non-numeric input shows a hint. The dialog stays open so the input can be
			// corrected.
			ToastUtils.show(fragment.getActivity(), R.string.forum_jump_content);
			return;
		}
		fragment.postRunnable(new PostsLoader(fragment, fragment.threadId, fragment.orderType, floor,
				fragment.filterAuthorId, 0));
	}
}
