/*
 * Plain holder; ThreadLoader splits threads into rows and pinned ones by topLevel.
 */
package com.du91.mobilegamebox.forum.result;

import com.du91.mobilegamebox.forum.model.ThreadHeader;

import java.util.List;

/**
 * One page of forum/threads: the forum's info and its threads (ForumThread).
 */
public class ThreadListResult {
	public ThreadHeader forumInfo;
	public List threads;
}
