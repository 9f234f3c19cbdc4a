/*
 * Lists a user's replies. The "uid" argument, or 0 when no arguments are given, goes into a
 * UserReplysAdapter. A ListController takes that adapter and attaches it to the layout's list
 * container. This screen shares its layout with the threads list and differs only in the adapter
 * it builds.
 */
package com.du91.mobilegamebox.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.personalcenter.adapter.UserReplysAdapter;

public class UserReplysFragment extends AbsFragment{

	private int userId;
	private ViewGroup listContainer;
	private ListController listController;
	
	@Override
	protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_user_threads_replys, container, false);
	}

	@Override
	protected final void onContentViewReady(View contentView) {
		Bundle args = getArguments();
		if(args != null){
			userId = args.getInt("uid");
		}
		
		listContainer = (ViewGroup) contentView.findViewById(R.id.list_container);
		
		UserReplysAdapter adapter = new UserReplysAdapter(getActivity(), userId);
		// The adapter is given this fragment before the controller takes it and attaches to the
		// container.
		adapter.setFragment(this);
		listController = new ListController(getActivity());
		listController.setAdapter(adapter);
		listController.attachTo(listContainer);
	}
}
