/*
 * Searches for a recommended word through the recommend fragment's keywordSearcher when its tile
 * is tapped. SearchViewBuilder.buildRecommendView attaches one to each tile it builds.
 */
package com.du91.mobilegamebox.search;

import android.view.View;

import com.du91.mobilegamebox.search.model.RecommendItem;

/**
 * 搜索推荐词的点击事件
 */
final class RecommendClickListener implements View.OnClickListener{
	
	private final SearchRecommendFragment recommendFragment;
	private final RecommendItem item;
	
	RecommendClickListener(SearchViewBuilder searchViewBuilder, SearchRecommendFragment recommendFragment, RecommendItem item){
		this.recommendFragment = recommendFragment;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		recommendFragment.keywordSearcher.search(item.name);
	}

}
