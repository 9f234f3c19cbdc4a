/*
 * Fragment listing the user's replies. After its layout is inflated, onContentViewReady creates a
 * MyReplyAdapter that holds a reference to this fragment. It wraps the adapter in a ListController
 * and attaches the controller to the list container.
 */
package com.du91.mobilegamebox.mydynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.mydynamic.adapter.MyReplyAdapter;

/**
 * 我回复的
 *
 */
public class MyReplyFragment extends AbsFragment  {

	@Override
	protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_myreply_layout, container, false);
	}

	@Override
	protected final void onContentViewReady(View container) {
		//初始化列表ui
		repliesContainer = (ViewGroup) container.findViewById(R.id.my_replies_list_container);
		MyReplyAdapter replyAdapter = new MyReplyAdapter(getActivity());
		replyAdapter.setFragment(this);
		listController = new ListController(getActivity());
		listController.setAdapter(replyAdapter);
		// The adapter is set before attachTo, so the controller already has its data source when
		// it joins the view tree.
		listController.attachTo(repliesContainer);
	}
	
	/**
	 * Both are null until onContentViewReady runs.
	 */
	private ListController listController;
	private ViewGroup repliesContainer;
}
