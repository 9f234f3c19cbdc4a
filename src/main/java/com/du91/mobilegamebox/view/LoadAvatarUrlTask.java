/*
 * In the background, opens the URL stream, decodes it and rounds the bitmap with
 * CircleImageView.toCircle; on the main thread, the result is put into avatarImage.
 */
package com.du91.mobilegamebox.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an avatar and shows it cut to a circle; a failed download leaves the image as it was.
 */
final class LoadAvatarUrlTask extends AsyncTask<Void, Void, Bitmap> {
	private final CircleImageView view;
	private final String url;

	LoadAvatarUrlTask(CircleImageView view, String url) {
		this.view = view;
		this.url = url;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return CircleImageView.toCircle(bitmap);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			view.avatarImage.setImageBitmap(bitmap);
		}
	}
}
