/*
 * AbsPagerAdapter.setData calls getView once per page and keeps the view it returns.
 */
package com.du91.mobilegamebox.abs;

import android.view.View;

/**
 * One page of an AbsPagerAdapter.
 */
public interface PageItem {
	View getView();
}
