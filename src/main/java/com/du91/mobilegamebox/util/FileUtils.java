/*
 * File helpers for the temporary image folder and for deleting a file by path.
 */
package com.du91.mobilegamebox.util;

import android.content.Context;

import java.io.File;

public final class FileUtils {

    /**
     * Folder for camera and cropped images, under the external cache dir so a camera app can
     * write into it; the internal cache dir when there is no external storage.
     */
    public static File getTempImageDir(Context context) {
        File cache = context.getExternalCacheDir();
        File dir = new File(cache != null ? cache : context.getCacheDir(), "images");
        // The mkdirs result is ignored; it is false when the folder already exists, and the folder
        // is returned either way.
        dir.mkdirs();
        return dir;
    }

    public static boolean deleteFile(String path) {
        // False when the file is missing or cannot be deleted; no exception is thrown for that.
        return new File(path).delete();
    }
}
