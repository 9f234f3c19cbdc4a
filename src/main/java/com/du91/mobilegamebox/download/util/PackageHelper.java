/*
 * Wraps the package manager for the download code. It can open the system installer on an APK
 * file, read a package's installed version code, with -1 for a package that is not installed, and
 * wrap that number in an AppInfo.
 */
package com.du91.mobilegamebox.download.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.du91.mobilegamebox.download.AppInfo;

import java.io.File;

public final class PackageHelper {

	/** Opens the system installer on the APK; false when there is no APK. */
	public static boolean install(Context context, String apk) {
		File file = new File(apk);
		if (!file.isFile()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type is what selects the package installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a Context that is not an activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	public static AppInfo getAppInfo(Context context, String pkg) {
		AppInfo info = new AppInfo(pkg);
		// The version code is -1 when the package is absent.
		info.setVersionCode(getInstalledVersionCode(context, pkg));
		return info;
	}

	/** -1 when the package is not installed. */
	public static int getInstalledVersionCode(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
