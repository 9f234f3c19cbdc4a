/*
 * Paged list adapter for a user's posts. PageAdapter calls createRequest with a page number, then
 * parseList for the rows and isLastPage to decide whether to stop. The path picks threads or
 * replies, and uid is sent with every page.
 */
package com.du91.mobilegamebox.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.forum.ForumDetailActivity;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.notify.TimeFormatter;
import com.du91.mobilegamebox.personalcenter.model.UserPost;
import com.du91.mobilegamebox.personalcenter.model.UserPostList;

import java.util.List;

/**
 * The threads a user started (user/threads), page by page; a row opens its thread.
 */
public class UserThreadsAdapter extends PageAdapter {
	private final String path;
	private final int uid;

	public UserThreadsAdapter(Context context, int uid) {
		this(context, "user/threads", uid);
	}

	UserThreadsAdapter(Context context, String path, int uid) {
		super(context);
		this.path = path;
		this.uid = uid;
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		// Each page's reply is parsed into a UserPostList, whose items are UserPost.
		GiftListRequest request = new GiftListRequest(path, page, UserPostList.class, UserPost.class);
		request.addParam("uid", uid);
		return request;
	}

	@Override
	protected List parseList(Object data) {
		return ((UserPostList) data).items;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// A page with fewer than 20 items ends paging: 45 posts come as 20, 20 and 5. A page of
		// exactly 20 does not end it.
		return ((UserPostList) data).items.size() < 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A reused row skips inflating; the built-in two-line layout provides text1 and text2.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		// text2 joins the message and the time with two spaces; TimeFormatter.format reads the
		// time as milliseconds.
		UserPost post = (UserPost) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(post.title);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(post.message + "  "
				+ TimeFormatter.format(post.dateline));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the thread by its tid, for replies as well.
		ForumDetailActivity.start(context, ((UserPost) getItem(position)).tid);
	}
}
