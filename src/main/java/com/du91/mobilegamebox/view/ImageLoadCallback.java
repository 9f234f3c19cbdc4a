/*
 * Registered as a SmartImageView completion listener; on completion it hides the loader's progress
 * bar and then makes its image view visible.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

import com.du91.mobilegamebox.lib.imageview.SmartImageView;

/**
 * Swaps ImageLoader's progress bar for the image once the load has ended.
 */
final class ImageLoadCallback implements SmartImageView.OnCompleteListener {
	private final ImageLoader loader;

	ImageLoadCallback(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onComplete() {
		loader.progressBar.setVisibility(View.GONE);
		loader.imageView.setVisibility(View.VISIBLE);
	}
}
