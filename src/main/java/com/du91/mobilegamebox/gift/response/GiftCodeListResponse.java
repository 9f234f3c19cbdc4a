/*
 * The decoded gift/codes reply; CodesResponseListener hands it to GiftTaoActivity.
 */
package com.du91.mobilegamebox.gift.response;

import java.util.List;

/**
 * The codes a tao request returns: GiftCode entries.
 */
public class GiftCodeListResponse {
	public List codes;
}
