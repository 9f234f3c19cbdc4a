/*
 * One page of the shop list; items holds ShopDetailData rows.
 */
package com.du91.mobilegamebox.shop.model;

import java.util.List;

public class ShopListResponse {
	public List items;
}
