/*
 * Confirm button of the sign-in prompt, and also the callback the login helper reports back to. A
 * tap closes the dialog and starts login with this object as callback; a successful login then
 * sends the exchange through the activity.
 */
package com.du91.mobilegamebox.shop;

import android.view.View;

import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.account.utils.LoginCallback;
import com.du91.mobilegamebox.view.dialog.ConfirmDialog2;

/**
 * Opens the sign-in; once signed in, the exchange is sent.
 */
final class LoginConfirmListener implements View.OnClickListener, LoginCallback {
	private final ShopDetailActivity activity;
	private final ConfirmDialog2 dialog;

	LoginConfirmListener(ShopDetailActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AccountManager.getLoginHelper().login(activity, this);
	}

	@Override
	public void onLoginSuccess(AccountToken token) {
		activity.requestConversion();
	}

	@Override
	public void onLoginFailed() {
	}
}
