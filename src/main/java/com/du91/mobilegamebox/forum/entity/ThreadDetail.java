/*
 * Plain fields filled from a posts page's threadDetail; threadInfo holds the status that decides
 * whether replies are open.
 */
package com.du91.mobilegamebox.forum.entity;

/**
 * The thread a post list belongs to.
 */
public class ThreadDetail {
	public int forumId;
	public int authorId;
	public int replyCount;
	public int lastIndex;
	public int state;
	public int limit;
	public int favoriteCount;
	public String threadTitle;
	public String threadContent;
	public boolean collected;
	public ThreadInfo threadInfo;
}
