/*
 * Handles the server's answer to a report. On success it shows a toast and finishes the hosting
 * activity; on error it returns without doing anything else.
 */
package com.du91.mobilegamebox.forum;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.ToastUtils;

/**
 * The report was taken: the screen closes; a failure keeps it open with the text.
 */
final class AccuseResponseListener implements ResponseListener {
	private final ForumAccuseFragment fragment;

	AccuseResponseListener(ForumAccuseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		// A null activity means the fragment is no longer attached, so nothing is shown. When
		// handleError returns true, forum_send_fail has been passed as the failure text and this
		// method stops there.
		if (fragment.getActivity() == null
				|| ResponseChecker.handleError(fragment.getActivity(), code, response, R.string.forum_send_fail)) {
			return;
		}
		ToastUtils.show(fragment.getActivity(), R.string.forum_accuse_success);
		fragment.getActivity().finish();
	}
}
