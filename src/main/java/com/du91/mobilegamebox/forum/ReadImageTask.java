package com.du91.mobilegamebox.forum;

import android.net.Uri;
import android.os.AsyncTask;

import com.du91.mobilegamebox.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adds a picked or shot image to the new thread's selector (which uploads it). A gallery image is
 * first copied into the temp dir, because the selector deletes an image's file when it is removed.
 */
final class ReadImageTask extends AsyncTask<String, Void, Uri> {
	private final ForumNewThreadFragment fragment;
	private final boolean fromCamera;

	ReadImageTask(ForumNewThreadFragment fragment, boolean fromCamera) {
		this.fragment = fragment;
		this.fromCamera = fromCamera;
	}

	@Override
	protected Uri doInBackground(String... params) {
		Uri uri = Uri.parse(params[0]);
		if (fromCamera) {
			return new File(uri.getPath()).length() > 0 ? uri : null;
		}
		try {
			File copy = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg",
					FileUtils.getTempImageDir(fragment.getActivity()));
			InputStream in = fragment.getActivity().getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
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
		if (uri != null && fragment.imageSelector != null) {
			fragment.imageSelector.addImage(uri);
		}
	}
}
