/*
 * Plain holder; PostListAdapter reads posts for rows and keeps page 1 whole.
 */
package com.du91.mobilegamebox.forum.response;

import com.du91.mobilegamebox.forum.entity.ThreadDetail;

import java.util.List;

/**
 * One page of forum/posts: the thread and its posts (Post).
 */
public class PostListResponse {
	public ThreadDetail threadDetail;
	public List posts;
}
