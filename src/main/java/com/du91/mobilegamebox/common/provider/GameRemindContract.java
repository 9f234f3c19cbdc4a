/*
 * Names the remind table, so queries and writes on this URI reach that table through
 * GameBoxProvider.
 */
package com.du91.mobilegamebox.common.provider;

import android.net.Uri;

/**
 * Game reminders: kfid (key), type ("180" test, "199" service), name, pubdate, status.
 */
public final class GameRemindContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" + GameBoxProvider.AUTHORITY + "/remind");
}
