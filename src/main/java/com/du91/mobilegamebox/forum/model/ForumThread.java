/*
 * compareTo sorts by topLevel, highest first: compared with a thread of level 1, one of level 3
 * returns 1 - 3 = -2 and so comes first.
 */
package com.du91.mobilegamebox.forum.model;

/**
 * One row of a forum's thread list. A thread with tid 0 or less is a link (url). topLevel above 0
 * pins it; a higher level sorts first.
 */
public class ForumThread implements Comparable {
	public int tid;
	public int topLevel;
	public String title;
	public String url;
	public String author;
	public int replies;
	public long dateline;

	@Override
	public int compareTo(Object another) {
		return ((ForumThread) another).topLevel - topLevel;
	}
}
