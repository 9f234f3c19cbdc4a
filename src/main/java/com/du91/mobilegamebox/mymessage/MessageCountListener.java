/*
 * Reads the three counts from the JSONObject data into MyMessageActivity's static fields, then
 * asks the activity to redraw them.
 */
package com.du91.mobilegamebox.mymessage;

import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;

import org.json.JSONObject;

/**
 * The unread counts (message/count) for MyMessageActivity: kept in its static counters and shown
 * on the category rows. A failed call leaves them as they were.
 */
final class MessageCountListener implements ResponseListener {
	private final MyMessageActivity activity;

	MessageCountListener(MyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int requestCode, ResponseData response) {
		if (requestCode == ResponseData.OK) {
			// The request has no result class, so data is the raw JSON value, cast here.
			JSONObject counts = (JSONObject) response.data;
			// optInt gives 0 for a missing or non-numeric key, so an absent category reads as 0
			// unread.
			MyMessageActivity.unreadSystemCount = counts.optInt("system");
			MyMessageActivity.unreadMyPostCount = counts.optInt("mypost");
			MyMessageActivity.unreadInteractiveCount = counts.optInt("interactive");
			activity.refreshMessageCounts();
		}
	}
}
