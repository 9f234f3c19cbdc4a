/*
 * Handles the delete response from the favourite-news screen. It always hides the loading dialog,
 * then reloads the news list only when the fragment is attached and no error was reported.
 */
package com.du91.mobilegamebox.myfavorite;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * The answer to a delete in FavoriteNewsFragment: the list is loaded again, or the error shown.
 */
final class DeleteNewsResultListener implements ResponseListener {
	private final FavoriteNewsFragment fragment;

	DeleteNewsResultListener(FavoriteNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		// Hidden first, whatever the outcome, so a failed or late response still closes the
		// loading dialog.
		fragment.deleteDialog.hideLoading();
		if (fragment.getActivity() != null
				&& !ResponseChecker.handleError(fragment.getActivity(), requestCode, response, R.string.favorite_delete_failed)) {
			fragment.newsAdapter.refresh();
		}
	}
}
