/*
 * Implemented by ListController. Success fires after notifyDataSetChanged, so the row count is
 * already current.
 */
package com.du91.mobilegamebox.abs;

/**
 * Told by a PageAdapter when a page request ends.
 */
public interface PageEventListener {

	void onLoadSuccess();

	void onLoadFailure(String errorMsg, int errorCode);
}
