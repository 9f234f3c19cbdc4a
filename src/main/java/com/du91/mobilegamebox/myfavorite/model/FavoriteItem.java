/*
 * A plain holder for one favourite, with int ids and string fields, filled from the list response.
 */
package com.du91.mobilegamebox.myfavorite.model;

/**
 * One favourite: its own id (for delete), and the thread, forum or news item it keeps
 * (targetId, title, icon, url).
 */
public class FavoriteItem {
	public int id, targetId;
	public String title, iconUrl, url;
}
