/*
 * Plain holder of three public fields, with no behaviour or checks.
 */
package com.du91.mobilegamebox.myfriend.entity;

/**
 * A row of the friend list or of a user search.
 */
public class Friend {
	public int uid;
	public String nickname;
	public String avatar;
}
