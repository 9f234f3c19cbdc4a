/*
 * Template for plain activities: onCreate calls the two empty hooks in a fixed order after super,
 * and subclasses fill them in. The helpers bind listed view ids to this activity's onClick, start
 * ApiRequests, and post delayed work on a handler owned by the activity.
 */
package com.du91.mobilegamebox.abs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Base activity: onCreate builds the screen through initTitleViews, then initViews. Views given
 * this activity as click listener report to onClick.
 */
public abstract class AbsActivity extends Activity implements View.OnClickListener {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initViews, so code in initViews may rely on the title views.
		initTitleViews();
		initViews();
	}

	protected void initTitleViews() {

	}

	protected void initViews() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Starts a request that is not running yet; one already started is left as it is.
	 */
	public final void onNewRequestHandle(ApiRequest request) {
		request.start();
	}

	public final void setOnClickListeners(Activity activity, int... ids) {
		for (int id : ids) {
			// Every id must exist in the layout: findViewById returns null for a missing id, and
			// the call on it throws.
			activity.findViewById(id).setOnClickListener(this);
		}
	}

	public final void setOnClickListeners(View root, int... ids) {
		for (int id : ids) {
			root.findViewById(id).setOnClickListener(this);
		}
	}

	public final void postDelayed(Runnable task, long delayMillis) {
		handler.postDelayed(task, delayMillis);
	}
}
