package com.du91.mobilegamebox;

/**
 * Attribute sets of the app's own views, as declared in res/values/attrs_views.xml.
 */
public final class AppStyleable {
	/** [0] showLoading: show the loading and empty states (default true). */
	public static final int[] PAGE_LOAD_LAYOUT = R.styleable.PageLoadLayout;

	/** [0] compact (default false). */
	public static final int[] SearchView = R.styleable.SearchView;
}
