/*
 * Both callbacks stay silent after firing until the list's matching complete method is called.
 */
package com.du91.mobilegamebox.view.listview;

/**
 * Told by DragListview when the user pulls the top down or scrolls to the end.
 */
public interface DragListviewListener {
	void onRefresh();

	void onLoadMore();
}
