/*
 * Base for a page that switches one content area between two lists with a radio group. Subclasses
 * supply the layout, the option ids and the two adapters. onCreateView wires them up and shows the
 * first list, and each later option change rebuilds the chosen list in showList.
 */
package com.du91.mobilegamebox.abs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

/**
 * A page with two options over one content area: the first option's list shows at start, and
 * each option change shows a newly built list of the chosen option, loaded from its first page.
 */
public abstract class ViewPagerTwoFrament extends Fragment implements RadioGroup.OnCheckedChangeListener {

	private ViewGroup contentLayout;

	protected abstract int getFirstOptionId();

	protected abstract int getSecondOptionId();

	protected abstract ViewGroup inflateRootView(LayoutInflater inflater, ViewGroup container);

	protected abstract ViewGroup findContentLayout(View rootView);

	protected abstract RadioGroup findOptionGroup(View rootView);

	protected abstract BaseListAdapter createFirstAdapter();

	protected abstract BaseListAdapter createSecondAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = inflateRootView(inflater, container);
		contentLayout = findContentLayout(rootView);
		RadioGroup optionGroup = findOptionGroup(rootView);
		// Checking before the listener is set keeps this first check from firing onCheckedChanged
		// and building the first list twice.
		optionGroup.check(getFirstOptionId());
		optionGroup.setOnCheckedChangeListener(this);
		showList(createFirstAdapter());
		return rootView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == getFirstOptionId()) {
			showList(createFirstAdapter());
		} else if (checkedId == getSecondOptionId()) {
			showList(createSecondAdapter());
		}
	}

	private void showList(BaseListAdapter adapter) {
		// Old views go first so only one list shows; a new adapter and controller are made on
		// every switch, so the other option's loaded pages and scroll position are not kept.
		contentLayout.removeAllViews();
		adapter.setFragment(this);
		ListController listController = new ListController(getActivity());
		listController.setAdapter(adapter);
		listController.attachTo(contentLayout);
	}
}
