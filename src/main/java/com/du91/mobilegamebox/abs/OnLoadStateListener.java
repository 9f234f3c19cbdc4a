/*
 * Receives only one of the two state constants, not the error message or code.
 */
package com.du91.mobilegamebox.abs;

/**
 * Told by ListController when a load ends: ListController.STATE_LOADED or STATE_FAILED.
 */
public interface OnLoadStateListener {

	void onStateChanged(int newState);
}
