package com.du91.mobilegamebox.search;

import android.view.View;

import com.du91.mobilegamebox.search.model.GameSearchItem;

/**
 * 搜索提示条目的点击事件
 */
final class PromptGameClickListener implements View.OnClickListener{
	
	private final SearchPromptFragment promptFragment;
	private final GameSearchItem item;
	
	PromptGameClickListener(SearchPromptFragment promptFragment,GameSearchItem item){
		this.promptFragment = promptFragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// Searches by title, since GameSearchItem carries title where PromptItem carries name.
		promptFragment.search(item.title);
	}

}
