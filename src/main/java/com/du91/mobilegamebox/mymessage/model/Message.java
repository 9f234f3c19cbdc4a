/*
 * Plain holder filled by JsonBinder, except type, which MessageAdapter sets after binding because
 * the binder cannot make an enum from text.
 */
package com.du91.mobilegamebox.mymessage.model;

/**
 * A row of message/list. In the message centre (type PM) the SYSTEM, MYPOST and INTERACTIVE rows
 * are the categories and PM rows are conversations (uid = the other user). Elsewhere a row is one
 * message from uid; plid > 0 makes it a friend request.
 */
public class Message {
	public MessageType type;
	public int unreadCount;
	public int id;
	public int uid;
	public int plid;
	public String title;
	public String message;
	public String nickname;
	public String avatar;
	public long time;
}
