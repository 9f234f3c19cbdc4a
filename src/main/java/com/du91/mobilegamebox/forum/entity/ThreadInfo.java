/*
 * Plain holder of a thread's status text and its number.
 */
package com.du91.mobilegamebox.forum.entity;

/**
 * A thread's status; replies are open while status is "end" with a positive value.
 */
public class ThreadInfo {
	public String status;
	public int statusValue;
}
