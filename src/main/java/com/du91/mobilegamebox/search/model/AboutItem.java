/*
 * Plain data row that GameSearchRequestFactory binds from each game's abouts array.
 */
package com.du91.mobilegamebox.search.model;

/**
 * A link under a game search row: type 1 a web page (url), 2 a gift, 3 a game (id).
 */
public class AboutItem {
	public int type;
	public int id;
	public String title;
	public String url;
	public long timestamp;
}
