/*
 * Shows the gifts the user has signed up for, or a login prompt when logged out. The adapter is
 * built with an empty account name and this fragment, then bound to a ListController. Each resume
 * either fills in the current account name, refreshes the list only when it has no items and shows
 * it, or hides the list behind the prompt. Clicking the prompt opens the login screen, and
 * becoming visible runs a SignedGiftsLoader once the fragment is ready.
 */
package com.du91.mobilegamebox.mygift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.account.LoginActivity;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.mygift.adapter.GiftSignedAdapter;

/**
 *	我的礼包签报列表。
 *
 */
public class GiftSignedFragment extends AbsFragment
{
	GiftSignedAdapter giftSignedAdapter;

	ListController listController;

	private ViewGroup listContainer;

	private View unloginLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.fragment_giftsigned_layout, container, false);
		unloginLayout = contentView.findViewById(R.id.unlogin_layout);
		// The prompt view itself is the click target handled in onClick.
		setOnClickListeners(contentView, R.id.unlogin_layout);
		listContainer = (ViewGroup) contentView.findViewById(R.id.listview_layout);

		listController = new ListController(getActivity());

		giftSignedAdapter = new GiftSignedAdapter(getActivity(), "");
		giftSignedAdapter.setFragment(this);
		listController.setAdapter(giftSignedAdapter);
		listController.attachTo(listContainer, false);

		return contentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		if (isVisibleToUser)
		{
			// The hint may come before onCreateView, so the load waits in runWhenReady.
			runWhenReady(new SignedGiftsLoader(this));
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId())
		{
			case R.id.unlogin_layout:
				//	登陆界面
				launchActivity(LoginActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (AccountManager.getInstance().isLoggedIn())
		{
			//	刷新
			String accountName = AccountManager.getInstance().getAccountName();
			// Set before any refresh, so the list is loaded for the account logged in now.
			giftSignedAdapter.setAccountName(accountName);
			// Only an empty list is refreshed, so returning to a page that already has rows does
			// not reload it.
			if (giftSignedAdapter.getCount() == 0)
			{
				listController.refresh();
			}
			unloginLayout.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			// Logged out: the prompt replaces the list until a later resume finds an account.
			unloginLayout.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
		}
	}
}
