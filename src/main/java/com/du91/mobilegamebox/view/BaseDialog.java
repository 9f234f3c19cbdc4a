/*
 * Untitled dialog base that builds its view in onCreate: createView supplies the content,
 * setContentView installs it, then bindView can look up children, and bindClickListener routes
 * their taps to this dialog's onClick, which subclasses override.
 */
package com.du91.mobilegamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Base of the untitled dialogs: a subclass gives its view in createView and binds it in
 * bindView; both run when the dialog is first shown.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {
	public BaseDialog(Context context) {
		super(context);
		// The title feature has to be requested before any content is set, and here the content is
		// set later, in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected abstract View createView(LayoutInflater inflater);

	protected void bindView(View view) {
	}

	protected final void bindClickListener(View view, int id) {
		view.findViewById(id).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = createView(getLayoutInflater());
		setContentView(view);
		bindView(view);
	}

	@Override
	public void onClick(View v) {
	}
}
