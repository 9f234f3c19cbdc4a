/*
 * Holds its owning layout and forwards reload to it; only code in the same package can build one.
 */
package com.du91.mobilegamebox.view;

/**
 * Lets a PageAdapter ask its PageLoadLayout for a full reload.
 */
public final class AdapterListener {
	private final PageLoadLayout layout;

	AdapterListener(PageLoadLayout layout) {
		this.layout = layout;
	}

	public void reload() {
		layout.reload();
	}
}
