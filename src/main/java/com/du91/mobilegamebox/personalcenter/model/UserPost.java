/*
 * Plain data row for one entry of a UserPostList page, with public fields and no behavior.
 */
package com.du91.mobilegamebox.personalcenter.model;

/**
 * A thread a user started or a reply a user wrote (pid 0 for a thread): its thread, title,
 * text and time (ms).
 */
public class UserPost {
	public int tid, pid;
	public String title, message;
	public long dateline;
}
