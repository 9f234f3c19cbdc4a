/*
 * Makes a new ForumInfoView from a ThreadHeader on each call and fills in the name and a formatted
 * line of counts; the caller decides where the view goes.
 */
package com.du91.mobilegamebox.forum.builder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.forum.model.ThreadHeader;
import com.du91.mobilegamebox.forum.view.ForumInfoView;

/**
 * Builds the forum's info card: its name, thread count and gift count.
 */
public class ThreadInfoBuilder {
	private final Context context;

	public ThreadInfoBuilder(Context context) {
		this.context = context;
	}

	public View build(ThreadHeader header) {
		// A fresh view on every build, so the cards are independent; the counts string gets
		// threadCount first and giftCount second.
		ForumInfoView view = new ForumInfoView(context, null);
		((TextView) view.findViewById(R.id.forum_info_name)).setText(header.name);
		((TextView) view.findViewById(R.id.forum_info_counts)).setText(context.getString(
				R.string.forum_info_counts, header.threadCount, header.giftCount));
		return view;
	}
}
