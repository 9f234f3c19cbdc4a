/*
 * In the background, opens the Uri through the content resolver, decodes it and rounds the bitmap
 * with CircleImageView.toCircle; back on the main thread, the result goes into avatarImage.
 */
package com.du91.mobilegamebox.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;

/**
 * Reads a local avatar image and shows it cut to a circle.
 */
final class LoadAvatarTask extends AsyncTask<Void, Void, Bitmap> {
	private final CircleImageView view;
	private final Uri uri;

	LoadAvatarTask(CircleImageView view, Uri uri) {
		this.view = view;
		this.uri = uri;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			InputStream in = view.getContext().getContentResolver().openInputStream(uri);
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
