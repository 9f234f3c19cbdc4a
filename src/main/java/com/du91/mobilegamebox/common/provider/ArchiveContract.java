/*
 * Names the archive table, since GameBoxProvider takes a URI's last path segment as the table.
 */
package com.du91.mobilegamebox.common.provider;

import android.net.Uri;

/**
 * Followed games: pagename (key), arcid, title, version, size, click, litpic, downurl.
 */
public final class ArchiveContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" + GameBoxProvider.AUTHORITY + "/archive");
}
