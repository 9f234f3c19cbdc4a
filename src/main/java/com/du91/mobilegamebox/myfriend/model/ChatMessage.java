/*
 * Plain holder of public fields; nothing checks, converts or formats time here.
 */
package com.du91.mobilegamebox.myfriend.model;

/**
 * One message of a conversation; mine is true for those the signed-in user sent.
 */
public class ChatMessage {
	public String avatar;
	public String message;
	public long time;
	public boolean mine;
}
