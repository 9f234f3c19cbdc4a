/*
 * The public constructor always targets message/count, while delete goes through the private one
 * with another path, so both calls share this class. Nothing is sent until the request is started.
 */
package com.du91.mobilegamebox.mymessage.request;

import android.content.Context;

import com.du91.mobilegamebox.mymessage.model.MessageType;
import com.du91.mobilegamebox.net.ApiRequest;

/**
 * message/count: the unread counts {system, mypost, interactive} (a JSONObject); delete() builds
 * message/delete of one message (for PM: the conversation with user id).
 */
public class MessageRequest extends ApiRequest {

	public MessageRequest(Context context) {
		super("message/count");
	}

	private MessageRequest(String path) {
		super(path);
	}

	public static MessageRequest delete(Context context, MessageType type, int id) {
		MessageRequest request = new MessageRequest("message/delete");
		request.addParam("type", type.name()).addParam("id", id);
		return request;
	}
}
