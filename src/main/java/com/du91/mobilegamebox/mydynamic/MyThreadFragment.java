/*
 * Fragment listing the user's own posts. After its layout is inflated, onContentViewReady creates
 * a MyThreadAdapter that holds a reference to this fragment. It wraps the adapter in a
 * ListController and attaches the controller to the threads container.
 */
package com.du91.mobilegamebox.mydynamic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.abs.ListController;
import com.du91.mobilegamebox.mydynamic.adapter.MyThreadAdapter;

/**
 * 我发表的
 *
 */
public class MyThreadFragment extends AbsFragment {

	@Override
	protected final View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_mythread_layout, container, false);
	}

	@Override
	protected final void onContentViewReady(View container) {
		//初始化列表ui
		threadsContainer = (ViewGroup) container.findViewById(R.id.my_threads_list_container);
		MyThreadAdapter threadAdapter = new MyThreadAdapter(getActivity());
		threadAdapter.setFragment(this);
		listController = new ListController(getActivity());
		listController.setAdapter(threadAdapter);
		// The adapter is set before attachTo, so the controller already has its data source when
		// it joins the view tree.
		listController.attachTo(threadsContainer);
	}

	/**
	 * Both are null until onContentViewReady runs.
	 */
	private ListController listController;
	private ViewGroup threadsContainer;
}
