/*
 * The result type NewThreadRequest names for its reply.
 */
package com.du91.mobilegamebox.forum.result;

/**
 * The id of a thread just posted.
 */
public class NewThreadResult {
	public int tid;
}
