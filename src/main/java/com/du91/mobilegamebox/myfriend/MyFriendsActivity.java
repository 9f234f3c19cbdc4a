/*
 * Lists the user's friends, filters them from a search box and deletes a chosen one. The
 * FriendListAdapter reports item actions back here, and onItemAction stores the friend in
 * selectedFriend before opening an action dialog whose delete listener is this activity. Its
 * onConfirm builds a confirmation dialog with confirm and cancel listeners. deleteFriend shows a
 * progress dialog and sends the delete request to FriendApi, answered by a
 * DeleteFriendResponseListener. Typing in the search view sets the adapter's filter and refreshes
 * the list, and each resume reloads the list or closes the screen when logged out.
 */
package com.du91.mobilegamebox.myfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.abs.ItemActionListener;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.util.ActivityLauncher;
import com.du91.mobilegamebox.myfriend.request.FriendApi;
import com.du91.mobilegamebox.myfriend.adapter.FriendListAdapter;
import com.du91.mobilegamebox.myfriend.entity.Friend;
import com.du91.mobilegamebox.view.SearchView;
import com.du91.mobilegamebox.view.LoadingDialog;
import com.du91.mobilegamebox.view.OnQueryListener;
import com.du91.mobilegamebox.view.dialog.ActionDialog;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;
import com.du91.mobilegamebox.view.dialog.OnDeleteListener;

/**
 * 我的好友
 */
public class MyFriendsActivity extends AbsTitleActivity implements ItemActionListener, OnDeleteListener, OnQueryListener
{
	FriendListAdapter friendAdapter;

	private ListController listController;

	private ViewGroup listContainer;

	private ActionDialog optionsDialog;

	/**
	 * Holds the friend from the last onItemAction; the action and confirmation dialogs that follow
	 * act on this friend.
	 */
	Friend selectedFriend;

	private SearchView searchView;

	/**
	 * Created on the first delete and reused for later ones.
	 */
	LoadingDialog progressDialog;

	public static void start(Context context)
	{
		ActivityLauncher.start(context, MyFriendsActivity.class);
	}

	/**
	 * Nothing happens until the adapter exists, so a call before onContentViewReady neither shows
	 * the dialog nor sends a request.
	 */
	protected final void deleteFriend(int friendUid)
	{
		//	删除
		if (friendAdapter != null)
		{
			if (progressDialog == null)
			{
				progressDialog = new LoadingDialog(this, getString(R.string.deleting));
			}
			progressDialog.showLoading();
			FriendApi.deleteFriend(this, friendUid).execute(new DeleteFriendResponseListener(this));
		}
	}

	@Override
	protected final String getTitleText()
	{
		return getString(R.string.personal_center_friend);
	}

	@Override
	protected final int getLayoutId()
	{
		return R.layout.activity_myfriends_layout;
	}

	@Override
	protected final void onActionClick(View view)
	{

	}

	@Override
	protected final void onContentViewReady(View contentView)
	{
		optionsDialog = new ActionDialog(this, true, false);
		optionsDialog.setOnDeleteListener(this);

        searchView = (SearchView) findViewById(R.id.search_friend);
        searchView.setHintResource(R.string.friend_search_hint);
        searchView.setSearchListener(this);

		listContainer = (ViewGroup) findViewById(R.id.friend_list_container);

		// Starts with an empty filter string; onSearchTextChanged replaces it as the user types.
		friendAdapter = new FriendListAdapter(this, "", this);
		friendAdapter.setCallback(this);

		listController = new ListController(this);
		listController.setAdapter(friendAdapter);
		listController.attachTo(listContainer);
	}

	@Override
    public final void onSearchTextChanged(CharSequence query)
	{
        // Guards against text changes that arrive before onContentViewReady has built the adapter
        // and controller.
        if (friendAdapter != null && listController != null)
		{
			// Clearing the box sets the same empty filter the adapter started with, and every
			// change refreshes the list.
			friendAdapter.setFilter(query.toString());
			listController.refresh();
		}
	}

	@Override
	public final void onItemAction(Object friend)
	{
		// The cast assumes the adapter reports Friend items; any other type throws
		// ClassCastException.
		selectedFriend = (Friend) friend;
		optionsDialog.show();
	}

	@Override
	public final void onCancel()
	{
	}

	@Override
	public final void onConfirm()
	{
		ConfirmDialog2 dialog = new ConfirmDialog2(this, getString(R.string.delete), getString(R.string.friend_confirm_delete));
		// The confirm and cancel listeners each get both this activity and the dialog.
		dialog.setConfirmListener(new ConfirmDeleteListener(this, dialog));
		dialog.setCancelListener(new CancelDeleteListener(this, dialog));
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId())
		{
			default:
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (!AccountManager.getInstance().isLoggedIn())
		{
			finish();
		}
		else
        {
            // Reloads on every return to the foreground while logged in.
            friendAdapter.reload();
        }
	}
}
