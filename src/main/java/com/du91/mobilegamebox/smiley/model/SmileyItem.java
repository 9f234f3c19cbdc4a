/*
 * Pairs a drawable with the code it inserts; the loader passes null text for the delete key.
 */
package com.du91.mobilegamebox.smiley.model;

/**
 * One smiley: its icon and the code put into the text, such as "{03}".
 */
public class SmileyItem {
	public int iconRes;
	public String text;

	public SmileyItem(int iconRes, String text) {
		this.iconRes = iconRes;
		this.text = text;
	}
}
