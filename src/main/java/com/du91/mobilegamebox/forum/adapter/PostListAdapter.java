/*
 * PageAdapter for one thread's posts: createRequest builds the request for page n, parseList and
 * isLastPage read each reply, and onLoaded and onLoadError report to the listener. Page 1's reply
 * is kept whole so the fragment can read the thread's details, while later pages only add rows.
 * release cuts the adapter off once a new one replaces it, and getView draws each Post with a
 * voice button that plays on tap.
 */
package com.du91.mobilegamebox.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.common.listener.PostListListener;
import com.du91.mobilegamebox.forum.entity.Post;
import com.du91.mobilegamebox.forum.response.PostListResponse;
import com.du91.mobilegamebox.notify.Logger;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.net.GiftListRequest;
import com.du91.mobilegamebox.notify.TimeFormatter;
import com.du91.mobilegamebox.util.StringUtils;
import com.du91.mobilegamebox.view.ChatReplyListener;
import com.du91.mobilegamebox.view.VerticalImagesView;
import com.du91.mobilegamebox.voice.core.VoiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A thread's posts, page by page (forum/posts), in the given order (0 oldest first, 1 newest
 * first), from floor postNo, by one author (0 = all). As its PageLoadLayout's page listener it
 * tells the PostListListener when a page came or failed.
 */
public class PostListAdapter extends PageAdapter implements ChatReplyListener {
	private static final int PAGE_SIZE = 20;

	/**
	 * Not final, because release clears it; while it is null, results are ignored.
	 */
	private PostListListener listener;
	private final int tid;
	private final int order;
	private final int postNo;
	private final int authorId;
	private final int pid;
	/**
	 * Set only from page 1's data, and null until that page arrives.
	 */
	private PostListResponse response;
	/**
	 * The page of the latest createRequest; onLoaded takes the arriving reply to be for this page.
	 */
	private int loadingPage;

	public PostListAdapter(Context context, PostListListener listener, int tid, int order, int postNo,
			int authorId, int pid) {
		super(context);
		this.listener = listener;
		this.tid = tid;
		this.order = order;
		this.postNo = postNo;
		this.authorId = authorId;
		this.pid = pid;
	}

	/**
	 * The first page: the thread and its first posts.
	 */
	public Object getResponse() {
		// Typed as Object, so callers cast it to PostListResponse; null before page 1 has loaded.
		return response;
	}

	/**
	 * The posts loaded so far.
	 */
	public int getPostCount() {
		// Reads the base class's items, so the count grows as pages load.
		return items.size();
	}

	/**
	 * Stops telling the listener; a page still loading is dropped.
	 */
	public void release() {
		listener = null;
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		// Remembered so onLoaded can tell page 1 from later pages.
		loadingPage = page;
		GiftListRequest request = new GiftListRequest("forum/posts", page, PostListResponse.class,
				Post.class);
		// Every page sends the same filters; only the page number passed to GiftListRequest
		// changes.
		request.addParam("tid", tid).addParam("ordertype", order).addParam("postno", postNo)
				.addParam("authorid", authorId).addParam("pid", pid);
		return request;
	}

	@Override
	protected List parseList(Object page) {
		List posts = ((PostListResponse) page).posts;
		// A page without a posts list counts as empty rather than null, which isLastPage relies
		// on.
		return posts == null ? new ArrayList() : posts;
	}

	@Override
	protected boolean isLastPage(Object page) {
		// For example, a page of 20 posts may have more after it, while a page of 7, or of none,
		// ends the list.
		return parseList(page).size() < PAGE_SIZE;
	}

	@Override
	public void onLoaded(Object pageData) {
		// A released adapter drops the page, so a replaced list's late result neither changes
		// response nor reaches the fragment.
		if (listener == null) {
			return;
		}
		// Page 1 replaces the kept response and signals a fresh load; any other page signals more
		// data along with its page number.
		if (loadingPage == 1) {
			response = (PostListResponse) pageData;
			listener.onDataLoaded(loadingPage);
		} else {
			listener.onMoreDataLoaded(loadingPage);
		}
	}

	@Override
	public void onLoadError(String message, int code) {
		if (listener != null) {
			listener.onLoadError(message, code);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every field below is set again on each bind, so a recycled row keeps nothing from its
		// previous post.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_post_item_layout, parent,
					false);
		}
		final Post post = (Post) getItem(position);
		((SmartImageView) convertView.findViewById(R.id.post_avatar)).setImageUrl(post.avatar);
		((TextView) convertView.findViewById(R.id.post_author)).setText(post.author);
		((TextView) convertView.findViewById(R.id.post_floor)).setText(context.getString(
				R.string.forum_post_floor, post.floor));
		((TextView) convertView.findViewById(R.id.post_time)).setText(TimeFormatter
				.formatTime(post.dateline));
		((TextView) convertView.findViewById(R.id.post_message)).setText(StringUtils
				.formatText(post.message));
		VerticalImagesView images = (VerticalImagesView) convertView.findViewById(R.id.post_images);
		// The image view gets a copy of the post's list, or an empty list when the post has no
		// images.
		images.setImageUrls(post.images == null ? new ArrayList() : new ArrayList(post.images));
		View voice = convertView.findViewById(R.id.post_voice);
		// The voice button shows only when the post has a voice URL.
		voice.setVisibility(StringUtils.isEmpty(post.voiceUrl) ? View.GONE : View.VISIBLE);
		// A new listener is set on every bind, so a recycled row plays its current post's voice.
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A playback failure is only logged under the PostListAdapter tag.
				try {
					VoiceManager.getInstance().play(post.voiceUrl);
				} catch (Exception e) {
					Logger.error("PostListAdapter", e.getMessage());
				}
			}
		});
		return convertView;
	}
}
