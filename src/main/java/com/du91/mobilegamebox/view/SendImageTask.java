/*
 * A background task that takes the image Uri string as its first parameter; on the main thread,
 * onPostExecute adds the resulting Uri to the selector.
 */
package com.du91.mobilegamebox.view;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.du91.mobilegamebox.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds a picked or shot image to a selector (the chat bar's, or the new thread's). A gallery image
 * is first copied into the temp dir, because the selector deletes an image's file when it is
 * removed.
 */
public class SendImageTask extends AsyncTask<String, Void, Uri> {
	private final Context context;
	private final ImageSelector imageSelector;
	private final boolean fromCamera;

	protected SendImageTask(Context context, ImageSelector imageSelector, boolean fromCamera) {
		this.context = context;
		this.imageSelector = imageSelector;
		this.fromCamera = fromCamera;
	}

	/**
	 * Convenience constructor that takes the chat bar's context and image selector.
	 */
	SendImageTask(ChatBarView view, boolean fromCamera) {
		this(view.context, view.imageSelector, fromCamera);
	}

	@Override
	protected Uri doInBackground(String... params) {
		Uri uri = Uri.parse(params[0]);
		// A camera Uri points to a file the camera should have written; a missing or zero-length
		// file counts as no photo, so null is returned.
		if (fromCamera) {
			return new File(uri.getPath()).length() > 0 ? uri : null;
		}
		try {
			// The copy is named from the current time, with a .jpg suffix, in the app's temp image
			// dir, whatever the source format is.
			File copy = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg",
					FileUtils.getTempImageDir(context));
			InputStream in = context.getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			// Copies 8 KB at a time until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			return Uri.fromFile(copy);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Uri uri) {
		if (uri != null) {
			imageSelector.addImage(uri);
		}
	}
}
