/*
 * A completion listener that hands the view back to MobileNetworkImageView's static onImageLoaded,
 * so the state change stays inside that class.
 */
package com.du91.mobilegamebox.view;

import com.du91.mobilegamebox.lib.imageview.SmartImageView;

/**
 * Ends MobileNetworkImageView's loading state once the load has ended.
 */
final class ImageLoadListener implements SmartImageView.OnCompleteListener {
	private final MobileNetworkImageView view;

	ImageLoadListener(MobileNetworkImageView view) {
		this.view = view;
	}

	@Override
	public void onComplete() {
		MobileNetworkImageView.onImageLoaded(view);
	}
}
