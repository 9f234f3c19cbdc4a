/*
 * Produces a new GameInfo with the same label, package, version, size, URLs and extra. Changing
 * plain fields on the copy leaves the original as it was.
 */
package com.du91.mobilegamebox.download.util;

import com.du91.mobilegamebox.download.GameInfo;

public final class TaskInfoHelper {

	/** A copy of every field; the extra object is shared. */
	public static GameInfo copy(GameInfo info) {
		GameInfo copy = new GameInfo();
		copy.setLabel(info.getLabel());
		copy.setPackageName(info.getPackageName());
		copy.setVersionCode(info.getVersionCode());
		copy.setSizeBytes(info.getSizeBytes());
		copy.setDownloadUrl(info.getDownloadUrl());
		copy.setIconUrl(info.getIconUrl());
		// Only the reference to the extra is copied, so both objects hold the same extra.
		copy.setExtra(info.getExtra());
		return copy;
	}
}
