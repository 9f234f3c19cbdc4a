/*
 * Receives the outcome of a SilentInstaller, on the main thread.
 */
package com.du91.mobilegamebox.download.util;

/**
 * result: 0 installed, 1 the install failed, 2 no root.
 */
public interface SilentInstallListener {
	void onInstallResult(int result);
}
