/*
 * Joins a row-action callback to DataCallback, so one screen object handles both its list
 * adapter's data results and row actions.
 */
package com.du91.mobilegamebox.abs;

import com.du91.mobilegamebox.net.DataCallback;

/**
 * Told when the user asks for an action on a list row (delete, options); the row's item is passed.
 * Screens that take it are the DataCallback their list adapters report back to.
 */
public interface ItemActionListener extends DataCallback {

	void onItemAction(Object item);
}
