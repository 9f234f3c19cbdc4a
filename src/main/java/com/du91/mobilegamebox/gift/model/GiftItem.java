/*
 * The entry class that gift/list and gift/detail requests name for their lists, with a gift's
 * times, counts and type.
 */
package com.du91.mobilegamebox.gift.model;

/**
 * One gift as the gift lists and the detail's related list send it.
 */
public class GiftItem {
	public long id;
	public String name;
	public String iconUrl;
	public String content;
	public long startTime;
	public long endTime;
	public int total;
	public int remain;
	public String gameName;
	public int type;
	public String typeText;
}
