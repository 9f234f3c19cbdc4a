/*
 * Holds the content URI of the download table, built on the shared provider's authority. Rows are
 * addressed through it by package_name and version_code.
 */
package com.du91.mobilegamebox.download.provider;

import android.net.Uri;

import com.du91.mobilegamebox.common.provider.GameBoxProvider;

/**
 * The download table: one row per task (game_label, icon_url, package_name, version_code,
 * package_size_bytes, download_url, download_complete 0/1, download_count, game_type).
 */
public final class DownloadProviderContract {
	public static final Uri CONTENT_URI = Uri.parse("content://" + GameBoxProvider.AUTHORITY + "/downloads");
}
