/*
 * Receives the new selection count, and each Uri as it is added or removed.
 */
package com.du91.mobilegamebox.view;

import android.net.Uri;

/**
 * Told by ImageSelector when its selection changes.
 */
public interface ImagePickListener {
	void onCountChanged(int count);

	void onImageAdded(Uri uri);

	void onImageRemoved(Uri uri);
}
