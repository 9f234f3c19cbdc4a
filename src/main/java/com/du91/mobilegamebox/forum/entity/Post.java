/*
 * Plain serializable record of one post as a posts page delivers it; PostListAdapter reads its
 * fields to fill a row.
 */
package com.du91.mobilegamebox.forum.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One post of a thread; floor 1 is the thread's own text. images are URLs; voiceUrl is set for a
 * voice reply.
 */
public class Post implements Serializable {
	public int postId;
	public int tid;
	public int floor;
	public int authorId;
	public String author;
	public String avatar;
	public String message;
	public long dateline;
	public List images;
	public String voiceUrl;
}
