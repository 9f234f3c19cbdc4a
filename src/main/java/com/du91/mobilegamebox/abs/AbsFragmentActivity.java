/*
 * Support-library counterpart of AbsActivity's click handling. Subclasses override onClick, which
 * does nothing here.
 */
package com.du91.mobilegamebox.abs;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Base fragment activity; clicks of views given this activity as listener come to onClick.
 */
public abstract class AbsFragmentActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {

	}
}
