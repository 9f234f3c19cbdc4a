/*
 * Runs pm install -r under su on a fresh thread for each install call, then posts the mapped
 * result to the main looper. The listener is read only when the result is posted, so setListener
 * must be called before then. Each SilentInstaller is tied to one APK path.
 */
package com.du91.mobilegamebox.download.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Installs an APK without the system dialog through "su" and "pm install -r" on a background
 * thread; the result comes back on the main thread.
 */
public final class SilentInstaller {
	private final String apk;
	private SilentInstallListener listener;

	public SilentInstaller(Context context, String apk) {
		this.apk = apk;
	}

	public void setListener(SilentInstallListener listener) {
		this.listener = listener;
	}

	public void install() {
		new Thread() {
			@Override
			public void run() {
				int result;
				try {
					// The whole command runs as one su argument, with the APK path appended after
					// a space. -r reinstalls over an existing version.
					Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "pm install -r " + apk});
					// waitFor blocks this worker thread until su exits. Exit status 0 maps to 0,
					// and any other status maps to 1.
					result = process.waitFor() == 0 ? 0 : 1;
				} catch (IOException e) {
					// IOException means su could not be started, which is reported as no root (2).
					result = 2;
				} catch (InterruptedException e) {
					result = 1;
				}
				// The result is copied into a final local so that the posted Runnable can capture
				// it.
				final int code = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onInstallResult(code);
					}
				});
			}
		}.start();
	}
}
