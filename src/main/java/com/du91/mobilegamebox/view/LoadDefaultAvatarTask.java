/*
 * Decodes the default_avatar drawable and rounds it with CircleImageView.toCircle in the
 * background, then sets the result on avatarImage on the main thread.
 */
package com.du91.mobilegamebox.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.du91.mobilegamebox.R;

/**
 * Shows the built-in avatar cut to a circle.
 */
final class LoadDefaultAvatarTask extends AsyncTask<Void, Void, Bitmap> {
	private final CircleImageView view;

	LoadDefaultAvatarTask(CircleImageView view) {
		this.view = view;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return CircleImageView.toCircle(BitmapFactory.decodeResource(view.getResources(),
				R.drawable.default_avatar));
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		view.avatarImage.setImageBitmap(bitmap);
	}
}
