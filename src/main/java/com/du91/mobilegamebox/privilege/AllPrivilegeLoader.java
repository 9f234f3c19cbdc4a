/*
 * A Runnable that refreshes the fragment's adapter. It reads fragment.adapter only when it runs,
 * so the adapter must exist by then.
 */
package com.du91.mobilegamebox.privilege;

/**
 * Loads the tab's privileges once its view exists.
 */
final class AllPrivilegeLoader implements Runnable {
	final PrivilegeAllFragment fragment;

	AllPrivilegeLoader(PrivilegeAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.adapter.load();
	}
}
