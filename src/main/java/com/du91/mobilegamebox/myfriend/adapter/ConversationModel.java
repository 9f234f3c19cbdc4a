/*
 * The message list of one conversation. It is loaded with a single pm/conversation request for the
 * given uid, and each message is one text row. isLastPage is always true, so the first answer is
 * the whole conversation. Rows are aligned by the message's mine flag.
 */
package com.du91.mobilegamebox.myfriend.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.myfriend.model.ChatMessage;
import com.du91.mobilegamebox.myfriend.model.ConversationData;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.List;

/**
 * The conversation with user uid (pm/conversation), all in one answer, oldest first; the user's
 * own messages are drawn on the right.
 */
public class ConversationModel extends PageAdapter {
	/**
	 * The other user's id, sent as the "uid" parameter on every load.
	 */
	private final int uid;

	public ConversationModel(Context context, int uid) {
		super(context);
		this.uid = uid;
	}

	/**
	 * The screen is only a marker; it hears the loads through its ListController.
	 */
	public void setCallback(Object screen) {
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		// The answer is parsed as ConversationData, with its items as ChatMessage.
		GiftListRequest request = new GiftListRequest("pm/conversation", page, ConversationData.class, ChatMessage.class);
		request.addParam("uid", uid);
		return request;
	}

	@Override
	protected List parseList(Object data) {
		return ((ConversationData) data).items;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// Always true, so no second page is ever requested, whatever the answer's size.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		ChatMessage item = (ChatMessage) getItem(position);
		TextView text = (TextView) convertView.findViewById(android.R.id.text1);
		text.setText(item.message);
		// Gravity is set on every bind, so a recycled row never keeps the previous message's
		// alignment.
		text.setGravity(item.mine ? Gravity.RIGHT : Gravity.LEFT);
		return convertView;
	}
}
