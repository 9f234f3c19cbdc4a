/*
 * Handles the answer to adding a thread to favorites. On success it shows a toast and calls
 * onCollected on the detail fragment.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * The thread was added to the user's favorites.
 */
final class CollectCallback implements ResponseListener {
	private final ForumDetailFragment fragment;

	CollectCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		// A detached fragment, or a response that handleError takes with forum_collect_failed,
		// stops the method before the success toast.
		if (fragment.getActivity() == null
				|| ResponseChecker.handleError(fragment.getActivity(), code, response, R.string.forum_collect_failed)) {
			return;
		}
		ToastUtils.show(fragment.getActivity(), R.string.forum_collect_success);
		fragment.onCollected();
	}
}
