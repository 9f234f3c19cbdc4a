/*
 * Plain data row bound by GiftSearchRequestFactory; PromptGiftClickListener searches by its title.
 */
package com.du91.mobilegamebox.search.model;

/**
 * One gift of a gift search (prompt or result row); times in seconds.
 */
public class GiftSearchItem {
	public String title;
	public String iconUrl;
	public int status;
	public int giftId;
	public int sent;
	public int total;
	public int conditionValue1;
	public int conditionValue2;
	public int costValue;
	public long startTime;
}
