/*
 * Shows the user's own privileges. A MinePrivilegeAdapter is created in onCreate and attached to
 * the privilege_layout group whenever the view is inflated. Each time the fragment becomes visible
 * to the user, runWhenReady is handed a MinePrivilegeLoader for this fragment.
 */
package com.du91.mobilegamebox.privilege;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsFragment;
import com.du91.mobilegamebox.privilege.adapter.MinePrivilegeAdapter;

public class PrivilegeMineFragment extends AbsFragment {
	
	MinePrivilegeAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance; onCreateView attaches this same adapter to each
		// newly inflated layout.
		adapter = new MinePrivilegeAdapter(getActivity());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privilege_mine_layout, container, false);
		ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.privilege_layout);
		adapter.attachTo(viewGroup);
		adapter.setFragment(this);
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Only becoming visible schedules a load; becoming hidden just passes the hint on.
			runWhenReady(new MinePrivilegeLoader(this));
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

}
