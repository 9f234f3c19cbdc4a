/*
 * Reads the clicked view's Integer tag and forwards it; with no listener set the tap is ignored,
 * and a null tag would throw when unboxed.
 */
package com.du91.mobilegamebox.view;

import android.view.View;

/**
 * Passes the tapped image's index (its tag) to ThreeImagesView's listener.
 */
final class ImageClickListener implements View.OnClickListener {
	private final ThreeImagesView view;

	ImageClickListener(ThreeImagesView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onImageClick(((Integer) v.getTag()).intValue());
		}
	}
}
