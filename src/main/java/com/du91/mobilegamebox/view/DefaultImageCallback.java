/*
 * Starts ImageViewerActivity from the view's context with the view's whole imageUrls list and the
 * index of the tapped image.
 */
package com.du91.mobilegamebox.view;

import com.du91.mobilegamebox.common.ImageViewerActivity;

/**
 * Opens the image viewer on the tapped image.
 */
final class DefaultImageCallback implements OnImageCallback {
	private final VerticalImagesView view;

	DefaultImageCallback(VerticalImagesView view) {
		this.view = view;
	}

	@Override
	public void onImageClick(int index) {
		ImageViewerActivity.start(view.getContext(), view.imageUrls, index);
	}
}
