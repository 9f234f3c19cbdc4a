/*
 * The decoded gift/detail reply. items holds the related gifts as the GiftItem entries the request
 * names, and status uses the same numbers the list row button acts on.
 */
package com.du91.mobilegamebox.gift.data;

import com.du91.mobilegamebox.gift.model.GiftItem;

import java.util.List;

/**
 * One gift with its stock, conditions, dates and related gifts.
 * status: 0 not open yet (order), 1 obtain, 2 tao, 3 ended.
 */
public class GiftDetail {
	public long id;
	public int status;
	public int taohaoGold;
	public int gold;
	public int moe;
	public int oldMinLevel;
	public int oldMinCount;
	public int total;
	public int used;
	public int drawCount;
	public String name;
	public String shareContent;
	public String imageUrl;
	public String typeText;
	public String description;
	public String explain;
	public long startTime;
	public long endTime;
	public List<GiftItem> items;
}
