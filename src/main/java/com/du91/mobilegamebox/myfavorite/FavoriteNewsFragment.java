/*
 * List of the user's favorite news, with deletion. onContentViewReady attaches a
 * FavoriteNewsAdapter to a ListController on the list container and prepares an ActionDialog. An
 * item action records the selected FavoriteItem and shows the dialog. Confirming shows a loading
 * dialog and sends a FavoriteDeleteRequest, whose result goes to a DeleteNewsResultListener that
 * is given this fragment.
 */
package com.du91.mobilegamebox.myfavorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.myfavorite.adapter.FavoriteNewsAdapter;
import com.du91.mobilegamebox.myfavorite.model.FavoriteItem;
import com.du91.mobilegamebox.myfavorite.request.FavoriteDeleteRequest;
import com.du91.mobilegamebox.view.dialog.ActionDialog;
import com.du91.mobilegamebox.view.dialog.OnDeleteListener;
import com.du91.mobilegamebox.view.LoadingDialog;

/**
 * 收藏的新闻
 *
 */
public class FavoriteNewsFragment extends AbsFragment implements ItemActionListener, OnDeleteListener {
	@Override
	protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_favorite_news_layout, container, false);
	}

	@Override
	protected final void onContentViewReady(View container) {
		// This fragment is the dialog's delete listener, so confirming calls onConfirm below.
		actionDialog = new ActionDialog(getActivity(), true, false);
		actionDialog.setOnDeleteListener(this);
		
		listContainer = (ViewGroup) container.findViewById(R.id.favorite_news_list_container);
		
		newsAdapter = new FavoriteNewsAdapter(getActivity(), this);
		newsAdapter.setFragment(this);
		listController = new ListController(getActivity());
		listController.setAdapter(newsAdapter);
		// The adapter is set before attachTo, so the controller has its data source when it joins
		// the view.
		listController.attachTo(listContainer);
	}
	
	@Override
	public final void onItemAction(Object item) {
		// A non-FavoriteItem throws ClassCastException here. The stored item is what onConfirm
		// deletes.
		selectedNews = (FavoriteItem) item;
		actionDialog.show();
	}

	@Override
	public final void onConfirm() {
		if (newsAdapter != null) {
			// The loading dialog is built once and reused for every delete.
			if (null == deleteDialog) {
				deleteDialog = new LoadingDialog(getActivity(), getString(R.string.deleting));
			}
			deleteDialog.showLoading();
			FavoriteDeleteRequest deleteRequest =
				FavoriteDeleteRequest.create(getActivity(), selectedNews.id, "arc");
			deleteRequest.execute(new DeleteNewsResultListener(this));
		}
	}

	@Override
	public final void onCancel() {
		
	}

	/**
	 * 收藏新闻列表控制
	 */
	private ListController listController;
	
	FavoriteNewsAdapter newsAdapter;
	private ActionDialog actionDialog;
	FavoriteItem selectedNews;
	LoadingDialog deleteDialog;
	private ViewGroup listContainer;
}
