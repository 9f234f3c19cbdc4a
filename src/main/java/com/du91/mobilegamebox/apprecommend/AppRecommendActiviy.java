/*
 * Shows the app recommendation list. It creates an AppRecommendListFragment, makes this activity
 * its owner, and passes it as the adapter to a ListController. The controller is then attached to
 * the layout's fragment_container.
 */
package com.du91.mobilegamebox.apprecommend;

import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;
import com.du91.mobilegamebox.abs.ListController;

public class AppRecommendActiviy extends AbsTitleActivity {

	private ViewGroup container;
	private AppRecommendListFragment recommendFragment;
	private ListController containerController;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_container_layout;
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.app_recommend);
	}

	@Override
	protected final void onContentViewReady(View view) {
		container = (ViewGroup) view.findViewById(R.id.fragment_container);
		recommendFragment = new AppRecommendListFragment(this);
		recommendFragment.setOwner(this);

		// The controller gets its adapter before it is attached to the container.
		containerController = new ListController(this);
		containerController.setAdapter(recommendFragment);
		containerController.attachTo(container);
	}

}
