/*
 * Plain data holder bound by GameSearchRequestFactory, whose parse then adds each item's abouts.
 */
package com.du91.mobilegamebox.search.model;

import java.util.List;

/**
 * A page of game search: PromptItem rows.
 */
public class SearchPromptResult {
	public List items;
}
