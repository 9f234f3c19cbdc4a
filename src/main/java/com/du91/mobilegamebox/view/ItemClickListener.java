/*
 * Treats the clicked view as a MobileNetworkImageView; an image that is not loaded starts loading,
 * so the first tap on it never reaches the callback.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

/**
 * A tap on a deferred image loads it; a tap on a loaded one goes to the callback.
 */
final class ItemClickListener implements View.OnClickListener {
	private final VerticalImagesView view;

	ItemClickListener(VerticalImagesView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		MobileNetworkImageView image = (MobileNetworkImageView) v;
		if (!image.isLoaded()) {
			image.loadImage();
		} else if (view.callback != null) {
			// The index is the view's Integer tag.
			view.callback.onImageClick(((Integer) v.getTag()).intValue());
		}
	}
}
