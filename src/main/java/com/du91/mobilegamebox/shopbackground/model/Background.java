/*
 * Plain row from the list; selected is also rewritten locally after a choice.
 */
package com.du91.mobilegamebox.shopbackground.model;

/**
 * A profile background on offer: id, name, image URL, and whether the user has it selected.
 */
public class Background {
	public int id;
	public String name, url;
	public boolean selected;
}
