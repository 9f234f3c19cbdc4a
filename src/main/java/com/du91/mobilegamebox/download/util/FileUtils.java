/*
 * Derives the paths of a task's files from its package name and version code, and wraps the file
 * operations the download code needs. Those are the downloaded size, free space, rename and
 * delete. A task writes to the temp path while downloading, and renameFile moves it to the APK
 * path once it completes.
 */
package com.du91.mobilegamebox.download.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Files of the download tasks: a temp file while downloading, renamed to the APK when complete.
 * Both live in the app's external files folder "download".
 */
public final class FileUtils {

	private static String getPath(Context context, String pkg, int versionCode, String suffix) {
		// Example: package com.example.game with version 12 gives com.example.game_12.apk.tmp
		// while downloading and com.example.game_12.apk when done.
		return new File(context.getExternalFilesDir("download"), pkg + "_" + versionCode + suffix).getPath();
	}

	public static String getTempPath(Context context, String pkg, int versionCode) {
		return getPath(context, pkg, versionCode, ".apk.tmp");
	}

	public static String getApkPath(Context context, String pkg, int versionCode) {
		return getPath(context, pkg, versionCode, ".apk");
	}

	/** 0 when the file does not exist. */
	public static long getFileSize(String path) {
		return new File(path).length();
	}

	/** The length already downloaded to path, or -1 when its folder cannot be made. */
	public static long getPartialSize(String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		// Creating the folder here lets the download open its file afterwards. An existing folder
		// is left as it is.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return -1;
		}
		// File.length gives 0 for a file that does not exist yet, so a new task resumes from 0.
		return file.length();
	}

	public static long getAvailableSpace() {
		// Measures the external storage root rather than the app's download folder.
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}

	public static boolean renameFile(String from, String to) {
		// Returns false when the rename fails, for example when the source is missing.
		return new File(from).renameTo(new File(to));
	}

	public static boolean deleteFile(String path) {
		// Returns false when there was nothing to delete or the delete failed.
		return new File(path).delete();
	}
}
