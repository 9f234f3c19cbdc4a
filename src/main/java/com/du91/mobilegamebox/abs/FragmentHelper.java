/*
 * Static helpers that work on a root ViewGroup. The abs_loading id links the two main calls:
 * showLoading adds a centred full-size TextView under that id, and showContentView finds it by the
 * same id to remove it.
 */
package com.du91.mobilegamebox.abs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;

/**
 * Loading and empty states of a screen part: showLoading hides the root's children behind a
 * loading text, showContentView takes the text away and shows the content.
 */
public final class FragmentHelper {

	public static void showLoading(Context context, ViewGroup root) {
		// Every child present before this call is hidden. showContentView shows only the view it
		// is given, so other hidden children stay hidden.
		for (int i = 0; i < root.getChildCount(); i++) {
			root.getChildAt(i).setVisibility(View.GONE);
		}
		TextView loading = new TextView(context);
		loading.setId(R.id.abs_loading);
		loading.setGravity(Gravity.CENTER);
		loading.setText(R.string.abs_loading);
		root.addView(loading, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public static void showContentView(ViewGroup root, View content) {
		View loading = root.findViewById(R.id.abs_loading);
		// Null when showLoading never ran on this root, so showContentView may also be called on
		// its own.
		if (loading != null) {
			root.removeView(loading);
		}
		content.setVisibility(View.VISIBLE);
	}

	public static void showEmpty(Context context, View emptyView) {
		emptyView.setVisibility(View.VISIBLE);
	}
}
