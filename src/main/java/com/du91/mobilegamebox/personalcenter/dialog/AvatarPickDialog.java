/*
 * Wraps an AlertDialog.Builder list that is built once in the constructor. show() shows a dialog
 * from that builder, and an item click goes to the listener given to setListener.
 */
package com.du91.mobilegamebox.personalcenter.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.du91.mobilegamebox.R;

/**
 * Asks where a new avatar comes from: the camera or the gallery.
 */
public class AvatarPickDialog implements DialogInterface.OnClickListener {

	public interface OnPickListener {
		void onTakePhoto();

		void onPickImage();
	}

	private final AlertDialog.Builder builder;
	private OnPickListener listener;

	public AvatarPickDialog(Context context) {
		builder = new AlertDialog.Builder(context).setTitle(R.string.avatar_pick_title)
				.setItems(R.array.avatar_pick_array, this);
	}

	public void setListener(OnPickListener listener) {
		this.listener = listener;
	}

	public void show() {
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a listener, a pick is ignored.
		if (listener == null) {
			return;
		}
		// Index 0 means the camera and any other index the gallery, so avatar_pick_array must list
		// the camera first.
		if (which == 0) {
			listener.onTakePhoto();
		} else {
			listener.onPickImage();
		}
	}
}
