/*
 * Any broadcast it receives, whatever the intent holds, makes the activity it was built with call
 * refreshList.
 */
package com.du91.mobilegamebox.mymessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * MyMessageListActivity.sendUpdateBroadcast: the list is loaded again.
 */
final class MessageUpdateReceiver extends BroadcastReceiver {
	private final MyMessageListActivity activity;

	MessageUpdateReceiver(MyMessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshList();
	}
}
