/*
 * Fixes PrivilegeAdapter to the privilege/all path; everything else comes from the parent class.
 */
package com.du91.mobilegamebox.privilege.adapter;

import android.content.Context;

/**
 * The privileges there are.
 */
public final class AllPrivilegeAdapter extends PrivilegeAdapter {

	public AllPrivilegeAdapter(Context context) {
		super(context, "privilege/all");
	}
}
