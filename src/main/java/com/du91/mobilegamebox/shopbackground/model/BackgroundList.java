/*
 * Response body of the background list load, read by the load callback.
 */
package com.du91.mobilegamebox.shopbackground.model;

import java.util.List;

/**
 * The backgrounds on offer: Background rows.
 */
public class BackgroundList {
	public List items;
}
