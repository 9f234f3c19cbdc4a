/*
 * Plain holder with public, mutable fields. The fragment is stored as a Class rather than an
 * instance, so the adapter can create it later.
 */
package com.du91.mobilegamebox.abs;

/**
 * One pager tab: its title and the fragment class ViewPagerAdapter builds for it.
 */
public class TabEntry {

	public String title;

	public Class<?> fragmentClass;

	public TabEntry(String title, Class<?> fragmentClass) {
		this.title = title;
		this.fragmentClass = fragmentClass;
	}
}
