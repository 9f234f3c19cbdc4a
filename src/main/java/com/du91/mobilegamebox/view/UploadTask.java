/*
 * Takes the photo's Uri string, checks in the background that its file exists and has content, and
 * only then adds the Uri to the selector on the main thread; otherwise nothing happens.
 */
package com.du91.mobilegamebox.view;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

/**
 * Adds the selector's camera photo once the camera has written it; the listeners then upload it.
 */
final class UploadTask extends AsyncTask<String, Void, Uri> {
	private final ImageSelector selector;

	UploadTask(ImageSelector selector) {
		this.selector = selector;
	}

	@Override
	protected Uri doInBackground(String... params) {
		Uri uri = Uri.parse(params[0]);
		return new File(uri.getPath()).length() > 0 ? uri : null;
	}

	@Override
	protected void onPostExecute(Uri uri) {
		if (uri != null) {
			selector.addImage(uri);
		}
	}
}
