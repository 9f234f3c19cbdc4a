/*
 * The entry class the gift/codes request names for GiftCodeListResponse's list.
 */
package com.du91.mobilegamebox.gift.model;

/**
 * One gift code of a tao reply.
 */
public class GiftCode {
	public String code;
}
