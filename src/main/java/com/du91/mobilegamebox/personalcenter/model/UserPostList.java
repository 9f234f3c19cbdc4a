/*
 * Plain data holder. items is a raw List, so callers cast each element to UserPost.
 */
package com.du91.mobilegamebox.personalcenter.model;

import java.util.List;

/**
 * One page of a user's threads or replies: UserPost rows.
 */
public class UserPostList {
	public List items;
}
