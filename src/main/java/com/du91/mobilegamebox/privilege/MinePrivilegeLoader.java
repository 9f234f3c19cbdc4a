/*
 * A Runnable that reloads the fragment's adapter. fragment.adapter is read when run() executes, so
 * it must be set before then.
 */
package com.du91.mobilegamebox.privilege;

/**
 * Loads the tab's privileges once its view exists.
 */
final class MinePrivilegeLoader implements Runnable {
	final PrivilegeMineFragment fragment;

	MinePrivilegeLoader(PrivilegeMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.load();
	}
}
