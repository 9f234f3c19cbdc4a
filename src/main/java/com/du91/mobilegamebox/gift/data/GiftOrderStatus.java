/*
 * Holds an ordered gift's state with its start and end times.
 */
package com.du91.mobilegamebox.gift.data;

/**
 * The server's state of an ordered gift.
 */
public class GiftOrderStatus {
	public long fid;
	public int status;
	public long startTime;
	public long endTime;
}
