/*
 * A plain holder for one page of favourites; items is a raw list of FavoriteItem rows.
 */
package com.du91.mobilegamebox.myfavorite.model;

import java.util.List;

/**
 * One page of favourites: FavoriteItem rows.
 */
public class FavoriteList {
	public List items;
}
