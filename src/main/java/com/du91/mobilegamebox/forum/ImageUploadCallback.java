/*
 * Handles the upload answer for one selected image of a new thread. Either way, the image leaves
 * the pending set. A failure also removes it from the selector, and a success stores the returned
 * data under the image's Uri and clears the image's uploading state.
 */
package com.du91.mobilegamebox.forum;

import android.net.Uri;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.net.ResponseChecker;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

/**
 * An image of the new thread finished uploading: its id joins the thread; a failed one leaves the
 * selection.
 */
final class ImageUploadCallback implements ResponseListener {
	private final ForumNewThreadFragment fragment;
	private final Uri image;

	ImageUploadCallback(ForumNewThreadFragment fragment, Uri image) {
		this.fragment = fragment;
		this.image = image;
	}

	@Override
	public void onResponse(int code, ResponseData response) {
		// A detached fragment skips all bookkeeping, including the pending set.
		if (fragment.getActivity() == null) {
			return;
		}
		// Removed before the error check, so a failed image is never left waiting.
		fragment.pendingImages.remove(image);
		if (ResponseChecker.handleError(fragment.getActivity(), code, response,
				R.string.forum_image_upload_failed)) {
			fragment.imageSelector.removeImage(image);
			return;
		}
		// response.data holds the JSON value of the envelope's data, and it becomes the entry for
		// this image in the uploaded map.
		fragment.uploadedImages.put(image, response.data);
		fragment.imageSelector.setUploading(image, false);
	}
}
