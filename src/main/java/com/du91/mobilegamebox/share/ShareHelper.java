/*
 * Thin wrapper that keeps the activity and passes the title, content and type straight to
 * ShareUtils.
 */
package com.du91.mobilegamebox.share;

import android.app.Activity;
import android.view.View;

import com.du91.mobilegamebox.util.ShareUtils;

import java.io.File;

/**
 * Shares a page's title and text through the system share sheet (util.ShareUtils). There is no
 * share SDK, so the anchor and the images are not used.
 */
public class ShareHelper {
	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * type is handed on unchanged; its meaning is up to ShareUtils.
	 */
	public void share(View anchor, String title, String content, int type, File... images) {
		ShareUtils.share(activity, title, content, type);
	}
}
