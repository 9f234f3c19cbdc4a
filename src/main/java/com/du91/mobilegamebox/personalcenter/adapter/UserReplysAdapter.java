/*
 * Same paging, rows and click as UserThreadsAdapter; only the path differs, passed through its
 * package-private constructor.
 */
package com.du91.mobilegamebox.personalcenter.adapter;

import android.content.Context;

/**
 * The replies a user wrote (user/replies), page by page, each under its thread's title; a row
 * opens its thread.
 */
public class UserReplysAdapter extends UserThreadsAdapter {

	public UserReplysAdapter(Context context, int uid) {
		super(context, "user/replies", uid);
	}
}
