/*
 * Shows prompts for SearchActivity. load keeps one request running at a time, and onResponse
 * replaces the frame's content with a view built by SearchViewBuilder. search hands a clicked word
 * back to the activity. The fragment relies on its activity being a SearchActivity.
 */
package com.du91.mobilegamebox.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.search.model.GameSearchRequestFactory;
import com.du91.mobilegamebox.search.model.GiftSearchRequestFactory;

/**
 * The first page of games (or gifts) matching the typed text; a clicked one is searched.
 */
public class SearchPromptFragment extends AbsFragment implements ResponseListener {

	private ViewGroup container;
	/**
	 * The running request, or null once its reply has arrived. load cancels it so that only the
	 * latest text's prompts appear.
	 */
	private GiftListRequest request;

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent) {
		container = new FrameLayout(getActivity());
		return container;
	}

	/**
	 * Loads the prompts for the text in place of a load still running.
	 */
	final void load(String text) {
		if (request != null) {
			request.cancel();
		}
		// Always asks for page 1. Type 2 uses the gift search; any other type uses the game
		// search.
		request = ((SearchActivity) getActivity()).type == 2 ? GiftSearchRequestFactory.create(text, 1)
				: GameSearchRequestFactory.create(text, 1);
		request.execute(this);
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		// Cleared first so that a later load does not cancel a request that has already finished.
		request = null;
		// A failed reply, or a fragment that has lost its activity, leaves the earlier prompts in
		// place.
		if (code == ResponseData.OK && getActivity() != null) {
			// Old prompts are removed so that only one prompt view is ever shown.
			container.removeAllViews();
			container.addView(SearchViewBuilder.buildPromptView(this, response.data));
		}
	}

	/**
	 * Called by prompt click listeners such as PromptGiftClickListener.
	 */
	final void search(String word) {
		((SearchActivity) getActivity()).search(word);
	}
}
