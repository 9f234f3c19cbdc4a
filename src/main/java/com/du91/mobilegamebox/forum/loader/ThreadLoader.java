/*
 * PageAdapter for a forum's thread list, attached to the list by ThreadsLoadRunnable.
 * createRequest asks for page n of forum fid, parseList keeps only unpinned threads as rows, and
 * isLastPage counts all threads, pinned ones included. Only page 1 is kept and reported to the
 * ThreadsCallback. Errors report 0 plus a tip, and a tap on a thread row goes to the callback.
 */
package com.du91.mobilegamebox.forum.loader;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.forum.model.ForumThread;
import com.du91.mobilegamebox.forum.result.ThreadListResult;
import com.du91.mobilegamebox.forum.view.ThreadsCallback;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.notify.TimeFormatter;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.view.ChatReplyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum's threads, page by page (forum/threads). The first page also brings the forum's info and
 * the pinned threads; those are shown above the list (getData), so the list rows are the others.
 * As its PageLoadLayout's page listener it tells the ThreadsCallback when a load ends.
 */
public class ThreadLoader extends PageAdapter implements ChatReplyListener {
	private static final int PAGE_SIZE = 20;

	private final int fid;
	/**
	 * Optional: without it, loads and taps still happen but no one is told about them.
	 */
	private ThreadsCallback listener;
	/**
	 * Page 1's whole result, null until it arrives.
	 */
	private ThreadListResult data;
	private int loadingPage;

	public ThreadLoader(Context context, int fid) {
		super(context);
		this.fid = fid;
	}

	public void setListener(ThreadsCallback listener) {
		this.listener = listener;
	}

	/**
	 * The first page: the forum's info and its threads, pinned ones included.
	 */
	public Object getData() {
		return data;
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		// Remembered so onLoaded knows whether the reply is page 1.
		loadingPage = page;
		GiftListRequest request = new GiftListRequest("forum/threads", page, ThreadListResult.class,
				ForumThread.class);
		request.addParam("fid", fid);
		return request;
	}

	@Override
	protected List parseList(Object page) {
		List rows = new ArrayList();
		// Threads with topLevel above 0 are pinned and left out of the rows; for example, levels
		// 2, 0, 1, 0 give two rows.
		for (Object thread : ((ThreadListResult) page).threads) {
			if (((ForumThread) thread).topLevel <= 0) {
				rows.add(thread);
			}
		}
		return rows;
	}

	@Override
	protected boolean isLastPage(Object page) {
		// Pinned threads are counted too, so a page of 20 threads with 3 pinned still has a next
		// page even though it gave only 17 rows.
		return ((ThreadListResult) page).threads.size() < PAGE_SIZE;
	}

	@Override
	public void onLoaded(Object pageData) {
		// Later pages leave data and the listener untouched.
		if (loadingPage == 1) {
			data = (ThreadListResult) pageData;
			if (listener != null) {
				// 1 means success; onLoadError reports 0.
				listener.onLoadComplete(1);
			}
		}
	}

	@Override
	public void onLoadError(String message, int code) {
		if (listener != null) {
			listener.onLoadComplete(0);
			// A tip, centred, is shown only when there is a message.
			if (!StringUtils.isEmpty(message)) {
				listener.showTips(message, Gravity.CENTER);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated only when no recycled row is given; a reused row gets both texts set again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_forum_thread_item_layout,
					parent, false);
		}
		ForumThread thread = (ForumThread) getItem(position);
		((TextView) convertView.findViewById(R.id.thread_title)).setText(thread.title);
		((TextView) convertView.findViewById(R.id.thread_info)).setText(context.getString(
				R.string.forum_thread_info, thread.author, thread.replies,
				TimeFormatter.formatTime(thread.dateline)));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is looked up through the parent, so a position shifted by header views still
		// finds the right thread; headers and other objects are ignored.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ForumThread && listener != null) {
			listener.onThreadClick((ForumThread) item);
		}
	}
}
