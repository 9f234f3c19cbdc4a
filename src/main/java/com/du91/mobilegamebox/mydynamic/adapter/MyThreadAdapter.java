/*
 * Shows the threads of the signed-in user by reusing the per-user thread list with the current
 * account's uid.
 */
package com.du91.mobilegamebox.mydynamic.adapter;

import android.content.Context;

import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.personalcenter.adapter.UserThreadsAdapter;

/**
 * The signed-in user's own threads.
 */
public class MyThreadAdapter extends UserThreadsAdapter {

	public MyThreadAdapter(Context context) {
		// The uid is read once, at construction, and narrowed from long to int; a later account
		// change needs a new adapter.
		super(context, (int) AccountManager.getInstance().getUid());
	}
}
