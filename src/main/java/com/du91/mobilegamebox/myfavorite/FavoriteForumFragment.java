/*
 * Grid of the user's favorite forums, with pull-to-refresh and deletion. onContentViewReady wires
 * a FavoriteForumAdapter into a PullToRefreshGridView and loads the first page. An item action
 * stores the chosen FavoriteItem and shows an ActionDialog. Confirming starts a
 * FavoriteDeleteRequest for that item's id, and its result goes to a DeleteForumResultListener
 * that is given this fragment. The package-private fields can be reached by such same-package
 * classes.
 */
package com.du91.mobilegamebox.myfavorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.lib.pulltoreflash.PullToRefreshGridView;
import com.du91.mobilegamebox.lib.pulltoreflash.Mode;
import com.du91.mobilegamebox.myfavorite.request.FavoriteDeleteRequest;
import com.du91.mobilegamebox.myfavorite.adapter.FavoriteForumAdapter;
import com.du91.mobilegamebox.myfavorite.model.FavoriteItem;
import com.du91.mobilegamebox.view.dialog.ActionDialog;
import com.du91.mobilegamebox.view.dialog.OnDeleteListener;
import com.du91.mobilegamebox.view.LoadingDialog;

/**
 * 收藏的论坛
 *
 */
public class FavoriteForumFragment extends AbsFragment implements ItemActionListener, OnDeleteListener {

	@Override
	protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_favorite_forums_layout, container, false);
	}

	@Override
	protected final void onContentViewReady(View container) {
		// This fragment is registered as the delete listener, so the dialog reports back through
		// onConfirm and onCancel.
		actionDialog = new ActionDialog(getActivity(), true, false);
		actionDialog.setOnDeleteListener(this);
		
		// 添加下拉刷新
		forumGrid = (PullToRefreshGridView) container.findViewById(R.id.favorite_forums_grid);
		
		//添加空列表时显示的数据
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.loading_empty_layout,
				null);
		// The empty view is inflated without a parent, so its full-size params are set here by
		// hand.
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		
		forumAdapter = new FavoriteForumAdapter(getActivity(), this);
		forumAdapter.setFragment(this);
		forumAdapter.setActionListener(new ForumOpenListener(this));
		forumGrid.setAdapter(forumAdapter);
		// Refresh is triggered by pulling from the end of the grid.
		forumGrid.setMode(Mode.PULL_FROM_END);
		forumGrid.setOnRefreshListener(new ForumGridRefreshListener(this));
		forumGrid.setEmptyView(emptyView);
		// The first page is requested only after the adapter, the refresh listener and the empty
		// view are in place.
		forumAdapter.loadNextPage();
	}
	@Override
	public final void onItemAction(Object item) {
		// The cast throws ClassCastException for anything other than a FavoriteItem. onConfirm
		// reads selectedForum.id, so this must run before a confirm.
		selectedForum = (FavoriteItem) item;
		actionDialog.show();
	}

	@Override
	public final void onConfirm() {
		if (forumAdapter != null) {
			// Created on the first delete and reused for later ones.
			if (null == deleteDialog) {
				deleteDialog = new LoadingDialog(getActivity(), getString(R.string.deleting));
			}
			deleteDialog.showLoading();
			// Called with only an id, unlike the news fragment, which passes an extra "arc"
			// argument.
			FavoriteDeleteRequest deleteRequest = FavoriteDeleteRequest.create(getActivity(), selectedForum.id);
			deleteRequest.execute(new DeleteForumResultListener(this));
		}
	}

	@Override
	public final void onCancel() {
		
	}

	/**
	 * 收藏论坛列表适配器
	 */
	FavoriteForumAdapter forumAdapter;
	
	PullToRefreshGridView forumGrid;
	private ActionDialog actionDialog;
	FavoriteItem selectedForum;
	LoadingDialog deleteDialog;
}
