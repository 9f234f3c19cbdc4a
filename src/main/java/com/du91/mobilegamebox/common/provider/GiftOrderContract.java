/*
 * Names the giftorder table, so queries and writes on this URI reach that table through
 * GameBoxProvider.
 */
package com.du91.mobilegamebox.common.provider;

import android.net.Uri;

/**
 * Ordered gifts: fid (key), name, litpic, status, startime, endtime.
 */
public final class GiftOrderContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" + GameBoxProvider.AUTHORITY + "/giftorder");
}
