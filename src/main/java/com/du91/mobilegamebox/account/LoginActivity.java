/*
 * Bridges the web sign-in to AccountManager: it launches LoginWebActivity once, turns its result
 * into completeLogin or cancelLogin, then closes.
 */
package com.du91.mobilegamebox.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegamebox.account.utils.AccountManager;

/**
 * The sign-in entry. It runs the web sign-in (LoginWebActivity) for its result, because the page's
 * fragment ends its own host with the token; a token completes the session, anything else cancels.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the web sign-in is already running and its result still arrives here,
		// so it is not started again.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(this, LoginWebActivity.class), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back, or a result without data, counts as cancelled, so the waiting callback hears
		// onLoginFailed.
		if (resultCode == RESULT_OK && data != null) {
			AccountManager.getInstance().completeLogin(data.getStringExtra("userlogintoken"));
		} else {
			AccountManager.getInstance().cancelLogin();
		}
		finish();
	}
}
