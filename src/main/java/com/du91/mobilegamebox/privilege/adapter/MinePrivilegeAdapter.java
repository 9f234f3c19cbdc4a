/*
 * Fixes PrivilegeAdapter to the privilege/mine path; loading, paging and row views all come from
 * the parent.
 */
package com.du91.mobilegamebox.privilege.adapter;

import android.content.Context;

/**
 * The signed-in user's privileges.
 */
public final class MinePrivilegeAdapter extends PrivilegeAdapter {

	public MinePrivilegeAdapter(Context context) {
		super(context, "privilege/mine");
	}
}
