/*
 * Forwards page selections of the image viewer's ViewPager to ImageViewerActivity.onPageChanged
 * with the new zero-based position.
 */
package com.du91.mobilegamebox.common;

import android.support.v4.view.ViewPager;

/**
 * Keeps the viewer's "n/N" title on the page shown.
 */
final class ImageViewerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final ImageViewerActivity activity;

	ImageViewerPageChangeListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		ImageViewerActivity.onPageChanged(activity, position);
	}
}
