/*
 * List of the user's favorite posts, with deletion. onContentViewReady attaches a
 * FavoriteThreadAdapter to a ListController on the list container and prepares an ActionDialog. An
 * item action records the selected FavoriteItem and shows the dialog. Confirming shows a loading
 * dialog and sends a FavoriteDeleteRequest with that item's id, whose result goes to a
 * DeleteThreadResultListener that is given this fragment.
 */
package com.du91.mobilegamebox.myfavorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.myfavorite.request.FavoriteDeleteRequest;
import com.du91.mobilegamebox.myfavorite.adapter.FavoriteThreadAdapter;
import com.du91.mobilegamebox.myfavorite.model.FavoriteItem;
import com.du91.mobilegamebox.view.dialog.ActionDialog;
import com.du91.mobilegamebox.view.dialog.OnDeleteListener;
import com.du91.mobilegamebox.view.LoadingDialog;

/**
 * 收藏的帖子
 *
 */
public class FavoriteThreadFragment extends AbsFragment implements ItemActionListener, OnDeleteListener  {
	@Override
	protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_favorite_threads_layout, container, false);
	}

	@Override
	protected final void onContentViewReady(View container) {
		// This fragment is registered as the delete listener, so the dialog's confirm calls
		// onConfirm.
		actionDialog = new ActionDialog(getActivity(), true, false);
		actionDialog.setOnDeleteListener(this);
		
		listContainer = (ViewGroup) container.findViewById(R.id.favorite_threads_list_container);
		
		threadAdapter = new FavoriteThreadAdapter(getActivity(), this);
		threadAdapter.setFragment(this);
		listController = new ListController(getActivity());
		listController.setAdapter(threadAdapter);
		// The adapter is set before attachTo, so the controller has data to show once attached.
		listController.attachTo(listContainer);
	}
	
	@Override
	public final void onItemAction(Object item) {
		// A non-FavoriteItem throws ClassCastException here. onConfirm later reads
		// selectedThread.id.
		selectedThread = (FavoriteItem) item;
		actionDialog.show();
	}

	@Override
	public final void onConfirm() {
		if (threadAdapter != null) {
			// The loading dialog is made lazily on the first delete and reused afterwards.
			if (null == deleteDialog) {
				deleteDialog = new LoadingDialog(getActivity(), getString(R.string.deleting));
			}
			deleteDialog.showLoading();
			// Called with only an id, the same form the forum fragment uses.
			FavoriteDeleteRequest deleteRequest = FavoriteDeleteRequest.create(getActivity(), selectedThread.id);
			deleteRequest.execute(new DeleteThreadResultListener(this));
		}
	}

	@Override
	public final void onCancel() {
		
	}

	/**
	 * 收藏帖子列表控制
	 */
	private ListController listController;
	
	FavoriteThreadAdapter threadAdapter;
	private ActionDialog actionDialog;
	FavoriteItem selectedThread;
	LoadingDialog deleteDialog;
	private ViewGroup listContainer;
}
