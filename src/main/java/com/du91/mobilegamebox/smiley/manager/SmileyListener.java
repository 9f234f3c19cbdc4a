/*
 * Callback for a tapped cell; the delete key's item has null text.
 */
package com.du91.mobilegamebox.smiley.manager;

import com.du91.mobilegamebox.smiley.model.SmileyItem;

/**
 * Told which smiley, or the delete key, was tapped.
 */
public interface SmileyListener {
	void onSmileySelected(SmileyItem item);
}
