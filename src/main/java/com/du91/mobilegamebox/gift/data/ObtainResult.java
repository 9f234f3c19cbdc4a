/*
 * The decoded gift/code reply; GiftListAdapter opens GiftObtainActivity with its code.
 */
package com.du91.mobilegamebox.gift.data;

/**
 * The code handed out by an obtain or tao request.
 */
public class ObtainResult {
	public String code;
}
