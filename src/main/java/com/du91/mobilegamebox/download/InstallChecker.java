/*
 * Keeps one process-wide map from package name to installed version code, behind synchronized
 * methods. load rebuilds the map from the package manager and isInstalled answers from it.
 * onTaskRemoved refreshes a single entry. load must run before isInstalled means anything, because
 * the map starts empty.
 */
package com.du91.mobilegamebox.download;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.du91.mobilegamebox.download.util.PackageHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The installed version of each package, read from the package manager when saved tasks load.
 */
final class InstallChecker {
	/**
	 * The single shared instance; callers go through it so that they all see one map.
	 */
	static InstallChecker instance = new InstallChecker();
	private final Map<String, Integer> installed = new HashMap<String, Integer>();

	final synchronized void load(Context context) {
		// Clearing first drops packages that were uninstalled since the last load.
		installed.clear();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			installed.put(info.packageName, info.versionCode);
		}
	}

	final synchronized boolean isInstalled(String pkg, int versionCode) {
		Integer installedVersion = installed.get(pkg);
		// The Integer is unboxed for the comparison, so this compares values, not references.
		return installedVersion != null && installedVersion == versionCode;
	}

	/** A task leaves after an install or a delete: its package's version is read again. */
	final synchronized void onTaskRemoved(Context context, GameInfo info) {
		// A package that is no longer installed is stored as -1, so isInstalled answers false for
		// it unless asked about version code -1.
		installed.put(info.getPackageName(), PackageHelper.getInstalledVersionCode(context, info.getPackageName()));
	}
}
