/*
 * Receives package-added and package-removed broadcasts to keep download tasks and installed-app
 * reports in step. On an install it removes the download tasks for the new package and resets the
 * tracker's report state; when the user is logged in, it also reports the package. On a removal
 * that is not part of an update, it reports the removal when logged in. Other actions are ignored.
 */
package com.du91.mobilegamebox.mygame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.common.provider.manager.InstalledPackageTracker;
import com.du91.mobilegamebox.download.DownloadGameManager;
import com.du91.mobilegamebox.download.DownloadRecord;
import com.du91.mobilegamebox.download.util.PackageHelper;

/**
 * 应用安装和卸载的广播接收者。
 *
 */
public class PackageMonitor extends BroadcastReceiver
{
	/**
	 * 从intent中读取包名信息
	 *
	 * @param intent
	 * 		包含包名或Uri数据信息的intent。
	 * @return 包名。
	 */
	private static String getPackageNameFromIntent(Intent intent)
	{
		String packageName = null;
		Uri uri = intent.getData();
		if (uri != null)
		{
			// Package broadcasts carry a package: URI whose scheme-specific part is the bare
			// package name; with no data the result stays null and onReceive does nothing.
			packageName = uri.getSchemeSpecificPart();
		}

		return packageName;
	}

	/**
	 * 包安装更新广播接收者。
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
		{
			String pkgName = getPackageNameFromIntent(intent);
			if (pkgName != null)
			{
				// The installed game's download tasks leave the list.
				DownloadRecord record = new DownloadRecord();
				// A fresh record holding only the app info looked up for this package is what
				// removePackageTasks receives.
				record.setAppInfo(PackageHelper.getAppInfo(context, pkgName));
				DownloadGameManager.getInstance().removePackageTasks(context, record);
				AppContext appContext = (AppContext) context.getApplicationContext();
				// The reset happens on every install, whether or not the user is logged in.
				InstalledPackageTracker.getInstance().resetReportState();
				if (appContext.isLoggedIn())	//	已经登录，上报新安装应用
				{
					InstalledPackageTracker.getInstance().reportInstalled(context, pkgName);
				}
			}
		}
		else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
		{
			String pkgName = getPackageNameFromIntent(intent);
			// EXTRA_REPLACING is true when the removal is part of an update that is followed by an
			// added broadcast; such removals are not reported.
			if (pkgName != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
			{
				if (((AppContext) context.getApplicationContext()).isLoggedIn())	//	已经登录，上报卸载应用
				{
					InstalledPackageTracker.getInstance().reportRemoved(pkgName);
				}
			}
		}
	}
}
