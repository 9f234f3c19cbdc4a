/*
 * Receives the tapped image's Integer tag, passed on by ItemClickListener.
 */
package com.du91.mobilegamebox.view;

/**
 * Told which of VerticalImagesView's loaded images was tapped.
 */
public interface OnImageCallback {
	void onImageClick(int index);
}
