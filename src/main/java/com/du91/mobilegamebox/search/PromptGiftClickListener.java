/*
 * Click listener for one gift row in the prompt list. It holds the fragment and the item so that a
 * click can search for that gift.
 */
package com.du91.mobilegamebox.search;

import android.view.View;

import com.du91.mobilegamebox.search.model.GiftSearchItem;

/**
 * 搜索提示条目的点击事件
 */
final class PromptGiftClickListener implements View.OnClickListener{
	
	/**
	 * Searches go through the fragment, which passes them on to its SearchActivity.
	 */
	private final SearchPromptFragment promptFragment;
	private final GiftSearchItem item;
	
	PromptGiftClickListener(SearchPromptFragment promptFragment,GiftSearchItem item){
		this.promptFragment = promptFragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Searches by title, since GiftSearchItem carries title where PromptItem carries name.
		promptFragment.search(item.title);
	}

}
