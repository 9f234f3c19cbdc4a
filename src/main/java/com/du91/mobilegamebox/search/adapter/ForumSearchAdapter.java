/*
 * Pages forums from search/forum for the current keyword and type. attachTo inflates a title and a
 * list, creates the ListController and adds both to the container. search and showDefaultList then
 * store a keyword and refresh. Clicks start activities from owner, which setOwner can replace.
 * attachTo must run before the title setters, search or showDefaultList, because they use the
 * views and controller it creates.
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
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.abs.PageAdapter;
import com.du91.mobilegamebox.forum.ForumThreadActivity;
import com.du91.mobilegamebox.gift.GiftListActivity;
import com.du91.mobilegamebox.lib.imageview.SmartImageView;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.List;

/**
 * Forum search results (type 0 all, 1 forums, 2 forums with gifts) under an optional title, shown
 * in the container given to attachTo. An empty keyword gives the default list (every forum). A row
 * of type 2 opens the forum's gifts, any other the forum.
 */
public class ForumSearchAdapter extends PageAdapter {

	/**
	 * Row bound from each item of a search/forum page.
	 */
	public static class Forum {
		public int fid;
		public String name;
		public String icon;
	}

	/**
	 * Page reply; items holds Forum rows.
	 */
	public static class ForumPage {
		public List items;
	}

	private final int type;
	/**
	 * Starts as the constructor's context; row clicks start their activities from it.
	 */
	private Context owner;
	private boolean active;
	/**
	 * Starts empty, so a refresh before any search asks for the default list.
	 */
	private String keyword = "";
	private ListController listController;
	private TextView titleView;

	public ForumSearchAdapter(Context context, int type) {
		super(context);
		this.type = type;
		this.owner = context;
	}

	public void setOwner(Activity owner) {
		this.owner = owner;
	}

	/**
	 * An active list loads the default list as soon as it is attached.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	public void attachTo(ViewGroup container) {
		View view = LayoutInflater.from(context).inflate(R.layout.search_forum_list_layout, container, false);
		titleView = (TextView) view.findViewById(R.id.search_forum_title);
		listController = new ListController(context);
		listController.setAdapter(this);
		// active is read only here, so setActive must be called before attachTo to take effect.
		listController.attachTo((ViewGroup) view.findViewById(R.id.search_forum_list), active);
		// The view was inflated without attaching it to the root, so it is added here exactly
		// once.
		container.addView(view);
	}

	public void setTitleVisible(boolean visible) {
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void search(String keyword) {
		// Stored before refresh because createRequest reads it for every page.
		this.keyword = keyword;
		listController.refresh();
	}

	public void showDefaultList() {
		search("");
	}

	@Override
	protected GiftListRequest createRequest(int page) {
		GiftListRequest request = new GiftListRequest("search/forum", page, ForumPage.class, Forum.class);
		// wd carries the keyword, which is empty for the default list.
		request.addParam("type", type).addParam("wd", keyword);
		return request;
	}

	@Override
	protected List parseList(Object data) {
		return ((ForumPage) data).items;
	}

	@Override
	protected boolean isLastPage(Object data) {
		// A page of fewer than 20 rows is the last; a full page of 20 asks for another.
		return ((ForumPage) data).items.size() < 20;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; a new row is inflated only the first time.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_forum_item, parent, false);
		}
		Forum forum = (Forum) getItem(position);
		((TextView) convertView.findViewById(R.id.search_forum_name)).setText(forum.name);
		((SmartImageView) convertView.findViewById(R.id.search_forum_icon)).setImageUrl(forum.icon);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Forum forum = (Forum) getItem(position);
		// Only type 2 opens the gift list. Types 0 and 1 open ForumThreadActivity with the forum's
		// name as its title.
		if (type == 2) {
			GiftListActivity.start(owner, forum.fid, forum.name);
		} else {
			ForumThreadActivity.startWithTitle(owner, forum.fid, forum.name);
		}
	}
}
