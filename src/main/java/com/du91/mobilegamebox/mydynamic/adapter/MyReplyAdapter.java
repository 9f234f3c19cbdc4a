/*
 * Shows the replies of the signed-in user by reusing the per-user reply list with the current
 * account's uid.
 */
package com.du91.mobilegamebox.mydynamic.adapter;

import android.content.Context;

import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.personalcenter.adapter.UserReplysAdapter;

/**
 * The signed-in user's own replies.
 */
public class MyReplyAdapter extends UserReplysAdapter {

	public MyReplyAdapter(Context context) {
		// The uid is read once, at construction, and narrowed from long to int, so a later account
		// change is not seen by this adapter.
		super(context, (int) AccountManager.getInstance().getUid());
	}
}
