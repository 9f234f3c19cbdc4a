/*
 * Only drops the window title; the caller supplies the content and shows the dialog.
 */
package com.du91.mobilegamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * An untitled dialog around a view the caller builds.
 */
public class GiftDialog extends Dialog {
	public GiftDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
