/*
 * Maps a null game type to the empty string, so the extra is never null.
 */
package com.du91.mobilegamebox.download;

/**
 * The extra of a DownloadRecord is the game's type text, "" for none.
 */
final class ExtraParser {

	static Object parse(String type) {
		return type == null ? "" : type;
	}
}
