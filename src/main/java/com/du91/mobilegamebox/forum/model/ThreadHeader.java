/*
 * Plain fields; ThreadInfoBuilder shows name, threadCount and giftCount.
 */
package com.du91.mobilegamebox.forum.model;

/**
 * The forum's info above its threads.
 */
public class ThreadHeader {
	public String name;
	public String downloadUrl;
	public int giftCount;
	public int threadCount;
}
