/*
 * At most one method runs per login request, called from completeLogin or cancelLogin.
 */
package com.du91.mobilegamebox.account.utils;

import com.du91.mobilegamebox.account.entity.AccountToken;

/**
 * Hears how a sign-in asked for by AccountManager.login ended.
 */
public interface LoginCallback {
	void onLoginSuccess(AccountToken token);

	void onLoginFailed();
}
