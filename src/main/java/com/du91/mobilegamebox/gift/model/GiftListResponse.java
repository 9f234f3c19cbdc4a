/*
 * A decoded gift page: items holds GiftItem for gift/list and GiftOrder for gift/forum, as each
 * request names.
 */
package com.du91.mobilegamebox.gift.model;

import java.util.List;

/**
 * One page of a gift list: GiftItem entries.
 */
public class GiftListResponse {
	public List items;
}
