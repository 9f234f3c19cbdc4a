/*
 * Every load runs on one shared pool of three threads and reports back through a handler on the
 * main looper. finish drops a result whose source is no longer current, so a newer load or release
 * wins. A null source or a failed read shows the fallback, if one is given, and the listener still
 * fires.
 */
package com.du91.mobilegamebox.lib.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image-loading library view: loads an image from a URL or a local Uri on a
 * worker thread and sets it on the main thread. All the load methods go through one loader.
 */
public class SmartImageView extends ImageView {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Told once a load has ended, whether it set the image or the fallback. */
	public interface OnCompleteListener {
		void onComplete();
	}

	/** The latest request; an older load that finishes later is dropped. */
	private Object current;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		load(url, 0, 0, null, null, null);
	}

	/** Loads the image scaled to width x height pixels. */
	public void loadScaledImage(String url, int width, int height) {
		load(url, width, height, null, null, null);
	}

	/**
	 * Loads a local image (such as a content: Uri) on the worker thread, as setImageUrl does;
	 * unlike ImageView.setImageURI, the image is set later, on the main thread.
	 */
	public void setImageUri(Uri uri) {
		load(uri, 0, 0, null, null, null);
	}

	public void setImageUrl(String url, Integer fallbackResource, Integer loadingResource,
			OnCompleteListener completeListener) {
		load(url, 0, 0, fallbackResource, loadingResource, completeListener);
	}

	/** Drops any pending load and the image shown. */
	public void release() {
		current = null;
		setImageDrawable(null);
	}

	private void load(final Object source, final int width, final int height, final Integer failRes,
			Integer loadingRes, final OnCompleteListener listener) {
		current = source;
		if (loadingRes != null) {
			setImageResource(loadingRes.intValue());
		}
		if (source == null) {
			finish(source, null, failRes, listener);
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = source instanceof Uri
							? getContext().getContentResolver().openInputStream((Uri) source)
							: new URL((String) source).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap != null && width > 0 && height > 0) {
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						finish(source, result, failRes, listener);
					}
				});
			}
		});
	}

	private void finish(Object source, Bitmap bitmap, Integer failRes, OnCompleteListener listener) {
		if (source != current) {
			return;
		}
		if (bitmap != null) {
			setImageBitmap(bitmap);
		} else if (failRes != null) {
			setImageResource(failRes.intValue());
		}
		if (listener != null) {
			listener.onComplete();
		}
	}
}
