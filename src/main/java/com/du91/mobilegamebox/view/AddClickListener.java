/*
 * Shows a two-item dialog on the selector's context and hands the pick to one of ImageSelector's
 * static helpers, passing the selector along.
 */
package com.du91.mobilegamebox.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.du91.mobilegamebox.R;

/**
 * The selector's add button offers the camera or the gallery.
 */
final class AddClickListener implements View.OnClickListener {
	private final ImageSelector selector;

	AddClickListener(ImageSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onClick(View v) {
		Context context = selector.getContext();
		new AlertDialog.Builder(context)
				.setItems(new CharSequence[] { context.getString(R.string.image_take_photo),
						context.getString(R.string.image_choose) }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 0 is the first item, take photo, and any other index (only 1 here)
						// is the gallery, so the order of the items array must match these
						// branches.
						if (which == 0) {
							ImageSelector.takePhoto(selector);
						} else {
							ImageSelector.pickFromGallery(selector);
						}
					}
				}).show();
	}
}
