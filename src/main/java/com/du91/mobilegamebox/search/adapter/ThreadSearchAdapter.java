/*
 * Pages threads from search/thread. The keyword, fid and search type are set beforehand through
 * the setters, and createRequest reads them for every page. Rows use the platform two-line item,
 * showing the subject above a line with the author and reply count. A click opens
 * ForumDetailActivity from owner.
 */
package com.du91.mobilegamebox.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.forum.ForumDetailActivity;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.List;

/**
 * Threads whose subject holds the keyword, of one forum (fid above 0) or of all; search type 0
 * searches all, 1 posts. A row opens the thread.
 */
public class ThreadSearchAdapter extends PageAdapter {

	/**
	 * Row bound from each item of a search/thread page; dateline is not shown in the row.
	 */
	public static class Thread {
		public int tid;
		public String subject;
		public String author;
		public long dateline;
		public int replies;
	}

	/**
	 * Page reply; items holds Thread rows.
	 */
	public static class ThreadPage {
		public List items;
	}

	private final int fid;
	private Context owner;
	/**
	 * Defaults to 0 until setSearchType is called.
	 */
	private int searchType;
	/**
	 * Stays empty until setKeyword is called.
	 */
	private String keyword = "";

	public ThreadSearchAdapter(Context context, int fid) {
		super(context);
		this.fid = fid;
		this.owner = context;
	}

	public void setOwner(Activity owner) {
		this.owner = owner;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	/**
	 * The setters only store values. Nothing is fetched here; the next page request uses the new
	 * values.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		GiftListRequest request = new GiftListRequest("search/thread", page, ThreadPage.class, Thread.class);
		// fid is sent as given, including 0.
		request.addParam("wd", keyword).addParam("fid", fid).addParam("type", searchType);
		return request;
	}

	@Override
	protected List parseList(Object data) {
		return ((ThreadPage) data).items;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// A page of fewer than 20 rows is the last; exactly 20 asks for another.
		return ((ThreadPage) data).items.size() < 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		Thread thread = (Thread) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(thread.subject);
		((TextView) convertView.findViewById(android.R.id.text2)).setText(context.getString(R.string.search_thread_info, thread.author, thread.replies));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the thread's tid is passed on.
		ForumDetailActivity.start(owner, ((Thread) getItem(position)).tid);
	}
}
