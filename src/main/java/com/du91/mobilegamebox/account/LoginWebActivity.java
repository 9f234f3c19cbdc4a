/*
 * A bare container screen that places the sign-in fragment into fragment_container.
 */
package com.du91.mobilegamebox.account;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.du91.mobilegamebox.R;

/**
 * Hosts LoginWebBaiduFragment for LoginActivity, which reads the token from its result.
 */
public class LoginWebActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_layout);
		// The fragment manager restores the fragment after recreation, so adding it again would
		// make a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new LoginWebBaiduFragment()).commit();
		}
	}
}
