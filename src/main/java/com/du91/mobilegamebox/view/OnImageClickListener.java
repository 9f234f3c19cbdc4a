/*
 * Receives the tapped image's Integer tag, passed on by ImageClickListener.
 */
package com.du91.mobilegamebox.view;

/**
 * Told which of ThreeImagesView's images was tapped.
 */
public interface OnImageClickListener {
	void onImageClick(int index);
}
