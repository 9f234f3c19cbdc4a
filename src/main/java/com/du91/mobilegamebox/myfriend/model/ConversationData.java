/*
 * Plain holder; items is a raw List, so readers must cast each element.
 */
package com.du91.mobilegamebox.myfriend.model;

import java.util.List;

/**
 * pm/conversation: the other user's nickname and the messages (ChatMessage), oldest first.
 */
public class ConversationData {
	public String nickname;
	public List items;
}
