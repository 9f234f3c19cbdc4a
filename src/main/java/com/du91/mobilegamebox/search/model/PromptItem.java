/*
 * Plain data row bound by GameSearchRequestFactory. Its abouts list is filled separately by that
 * factory's parse, from the raw JSON.
 */
package com.du91.mobilegamebox.search.model;

import java.util.List;

/**
 * One game of a game search (prompt or result row); abouts holds AboutItem links.
 */
public class PromptItem {
	public String name;
	public String iconUrl;
	public String playCount;
	public String openParam;
	public String packageName;
	public String url;
	public int versionCode;
	public int gameId;
	public int openType;
	public int downloadCount;
	public int markType;
	public int aboutFlag;
	public long size;
	public List abouts;
}
