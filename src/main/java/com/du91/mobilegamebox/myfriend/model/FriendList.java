/*
 * Plain holder; items is a raw List whose elements readers cast.
 */
package com.du91.mobilegamebox.myfriend.model;

import java.util.List;

/**
 * One page of friend/list or friend/search: Friend rows.
 */
public class FriendList {
	public List items;
}
