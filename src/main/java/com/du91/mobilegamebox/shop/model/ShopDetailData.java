/*
 * Plain data row filled from the server, shared by the shop list, the detail screen, the formatter
 * and the dialogs.
 */
package com.du91.mobilegamebox.shop.model;

/**
 * A shop item (a list row and the detail): times in ms; operationType 1 exchange, 2 draw; status 1
 * ended.
 */
public class ShopDetailData {
	public int id;
	public String image;
	public String title;
	public int remainCount;
	public int totalCount;
	public int price;
	public int operationType;
	public int status;
	public long startTime;
	public long endTime;
}
