package com.du91.mobilegamebox.search.model;

import java.util.List;

/**
 * A page of gift search: GameSearchItem rows.
 */
public class GameSearchResult {
	public List items;
}
