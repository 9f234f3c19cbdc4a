/*
 * Callback a dialog runs when the user confirms a conversion.
 */
package com.du91.mobilegamebox.gift;

public interface GiftConvertListener {
	void onConvert();
}
