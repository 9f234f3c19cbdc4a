/*
 * Requests the hot words once, when its view is created, and passes the activity's type. The
 * activity's SearchViewBuilder turns the reply into views, which are added to a plain frame.
 */
package com.du91.mobilegamebox.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.search.model.RecommendItem;
import com.du91.mobilegamebox.search.model.RecommendResult;

/**
 * The hot words of the search screen's type; a word is searched when clicked.
 */
public class SearchRecommendFragment extends AbsFragment implements ResponseListener {

	/**
	 * Set when the view is created, before the request goes out, so onResponse can use it.
	 */
	SearchActivity keywordSearcher;
	private ViewGroup container;

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent) {
		keywordSearcher = (SearchActivity) getActivity();
		container = new FrameLayout(getActivity());
		new ApiRequest("search/recommend", RecommendResult.class, RecommendItem.class)
				.addParam("type", keywordSearcher.type).execute(this);
		return container;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		// A failed reply adds nothing and leaves the frame empty; no retry is made.
		if (code == ResponseData.OK && getActivity() != null) {
			// The frame is not cleared first; one request per created view gives one hot-word
			// view.
			container.addView(keywordSearcher.viewBuilder.buildRecommendView(this, (RecommendResult) response.data));
		}
	}
}
