/*
 * Plain data holder that SearchRecommendFragment binds from the search/recommend reply.
 */
package com.du91.mobilegamebox.search.model;

import java.util.List;

/**
 * The hot words: RecommendItem rows.
 */
public class RecommendResult {
	public List items;
}
