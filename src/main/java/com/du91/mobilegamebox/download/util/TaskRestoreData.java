/*
 * A plain holder with public mutable fields, filled for each saved task read back.
 */
package com.du91.mobilegamebox.download.util;

import com.du91.mobilegamebox.download.GameInfo;

/**
 * One saved task read back at start: its game and whether its download had completed.
 */
public final class TaskRestoreData {
	public GameInfo game;
	public boolean completed;
}
