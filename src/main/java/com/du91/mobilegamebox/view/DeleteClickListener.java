/*
 * Casts the clicked view's tag to a Uri and asks the selector to remove that image; a tag of any
 * other type throws.
 */
package com.du91.mobilegamebox.view;

import android.net.Uri;
import android.view.View;

/**
 * A preview's delete icon carries its image Uri as tag.
 */
final class DeleteClickListener implements View.OnClickListener {
	private final ImageSelector selector;

	DeleteClickListener(ImageSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		selector.removeImage((Uri) v.getTag());
	}
}
