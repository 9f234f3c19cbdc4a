/*
 * Base for pager pages: onCreateView returns whatever createPageView builds, ignoring inflater and
 * container, and refresh is left for subclasses to reload their page.
 */
package com.du91.mobilegamebox.abs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager page whose view is built by createPageView.
 */
public abstract class ViewPagerFrament extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return createPageView();
	}

	public abstract View createPageView();

	public abstract void refresh();
}
