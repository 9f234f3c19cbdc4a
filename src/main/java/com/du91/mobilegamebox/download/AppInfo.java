/*
 * Holds an installed package's name, plus a version code and size that callers set, and reads the
 * label and version name from the PackageManager only when first asked, caching them in fields.
 */
package com.du91.mobilegamebox.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public final class AppInfo {
	private String packageName;
	private int versionCode;
	private long size=0;
	private 	String appLabel;
	private String versionName;
	
	public AppInfo(String pkg){
		packageName=pkg;
	}
	
	public final String getPackageName() {
		return packageName;
	}

	public final int getVersionCode() {
		return versionCode;
	}

	
	/**
	 * While the package is not installed the lookup fails, appLabel stays null, and the next call
	 * tries again.
	 */
	public final String getAppLabel(final Context c) {
		if(appLabel==null){
			final PackageManager pm = c.getPackageManager();
			try {
				appLabel = pm.getPackageInfo(packageName, 0).applicationInfo
				.loadLabel(pm).toString();
			} catch (NameNotFoundException e) {
				
				e.printStackTrace();
			}
		}
		return appLabel;
	}

	public final long getSize() {
		return size;
	}
	
	/**
	 * Uses the same lazy lookup as the label and stays null while the package is missing.
	 */
	public final String getVersionName(final Context c) {
		if(versionName==null){
			final PackageManager pm = c.getPackageManager();
			try {
				versionName = pm.getPackageInfo(packageName, 0).versionName;
			} catch (NameNotFoundException e) {				
				e.printStackTrace();
			}
		}
		return versionName;
	}
	
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public final void setSize(long size) {
		this.size = size;
	}
	
	
}
