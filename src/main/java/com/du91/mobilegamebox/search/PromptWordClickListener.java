/*
 * Runs a search for a game prompt row's name on the prompt fragment when the row is tapped.
 * SearchViewBuilder.buildPromptView attaches one to every game prompt row.
 */
package com.du91.mobilegamebox.search;

import android.view.View;

import com.du91.mobilegamebox.search.model.PromptItem;

/**
 * 游戏搜索提示的游戏条目的点击事件
 */
final class PromptWordClickListener implements View.OnClickListener{
	
	private final SearchPromptFragment promptFragment;
	private final PromptItem promptWordItem;
	
	PromptWordClickListener(SearchPromptFragment promptFragment, PromptItem promptWordItem){
		this.promptFragment = promptFragment;
		this.promptWordItem = promptWordItem;
	}

	@Override
	public final void onClick(View v) {
		promptFragment.search(promptWordItem.name);
	}

}
