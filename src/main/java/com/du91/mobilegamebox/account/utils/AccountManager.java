/*
 * Holds the app's single session and the only path to change it: init restores a stored token,
 * login opens LoginActivity, and LoginActivity reports back through completeLogin or cancelLogin.
 * completeLogin asks the server to confirm the token, then either stores the account and tells the
 * waiting callback, or logs out. The account lives in accountToken plus AccountToken's static
 * login and admin flags, and the token and user name persist in ConfigStore so the next start can
 * sign in again.
 */
package com.du91.mobilegamebox.account.utils;

import android.content.Context;
import android.content.Intent;

import com.du91.mobilegamebox.ConfigStore;
import com.du91.mobilegamebox.account.LoginActivity;
import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.model.LoginResult;
import com.du91.mobilegamebox.account.request.TokenCheckRequest;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.util.StringUtils;

/**
 * The session. The token and user name are kept in ConfigStore; init() restores them and checks
 * the token with the server again (auto sign-in). Gated actions call
 * getLoginHelper().login(context, callback), which runs LoginActivity; the callback hears the end.
 * The token of a signed-in user rides on every server call (ApiRequest's token provider).
 */
public class AccountManager implements ApiRequest.TokenProvider {
	private static final String KEY_TOKEN = "account_token";
	private static final String KEY_USERNAME = "account_username";

	/**
	 * Created lazily by getInstance; init replaces it outright, dropping any pending callback.
	 */
	private static AccountManager instance;

	private AccountToken accountToken;
	/**
	 * True from completeLogin until the server answers, whatever the answer.
	 */
	private boolean loggingIn;
	/**
	 * Only one caller can wait at a time: a second login call replaces the first callback, which
	 * then never hears back.
	 */
	private LoginCallback loginCallback;

	/**
	 * Starts from what ConfigStore holds, as at the start of the app: a stored token is checked
	 * again, and until the server answers the user is logging in, not logged in.
	 */
	public static void init() {
		instance = new AccountManager();
		// Registered first so every later request, the token check below included, asks this
		// instance for the token.
		ApiRequest.setTokenProvider(instance);
		AccountToken.setLoginState(0);
		AccountToken.setAdmin(false);
		String token = (String) ConfigStore.get(KEY_TOKEN, "");
		if (!StringUtils.isEmpty(token)) {
			instance.accountToken = new AccountToken();
			instance.accountToken.setToken(token);
			instance.accountToken.setUsername((String) ConfigStore.get(KEY_USERNAME, ""));
			// A new instance has no login callback, so re-checking the restored token changes only
			// the stored state.
			instance.completeLogin(token);
		}
	}

	public static AccountManager getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	/**
	 * What gated actions call login(context, callback) on.
	 */
	public static AccountManager getLoginHelper() {
		return getInstance();
	}

	public boolean isLoggedIn() {
		// Both tests are needed because init creates accountToken from storage before the server
		// has confirmed it.
		return accountToken != null && AccountToken.isLoggedIn();
	}

	public boolean isLoggingIn() {
		return loggingIn;
	}

	/**
	 * The token of the signed-in user, null otherwise.
	 */
	@Override
	public String getToken() {
		return isLoggedIn() ? accountToken.getToken() : null;
	}

	public AccountToken getAccountToken() {
		return accountToken;
	}

	public String getAccountName() {
		// Needs accountToken set, so call it only when a session exists or is being restored.
		return accountToken.getUsername();
	}

	public long getUid() {
		return accountToken.getUserId();
	}

	/**
	 * Opens the sign-in; the callback hears its end (once).
	 */
	public void login(Context context, LoginCallback callback) {
		// Stored before the screen starts; completeLogin or cancelLogin later takes it and clears
		// it.
		loginCallback = callback;
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/**
	 * A token from the sign-in page: the server checks it (account/info); a good one becomes the
	 * stored session, a refused one leaves the user logged out.
	 */
	public void completeLogin(String token) {
		loggingIn = true;
		TokenCheckRequest.create(token).execute(new ResponseListener() {
			@Override
			public void onResponse(int code, ResponseData response) {
				loggingIn = false;
				// Taken and cleared before the call, so the callback hears at most one end even if
				// it starts another login.
				LoginCallback callback = loginCallback;
				loginCallback = null;
				if (code == ResponseData.OK) {
					LoginResult result = (LoginResult) response.data;
					// The server's reply replaces the restored values, and its token, not
					// necessarily the one sent, is what gets stored.
					accountToken = AccountToken.fromLoginResult(result);
					AccountToken.setAdmin(result.isAdmin);
					ConfigStore.put(KEY_TOKEN, result.token);
					ConfigStore.put(KEY_USERNAME, result.username);
					if (callback != null) {
						callback.onLoginSuccess(accountToken);
					}
				} else {
					// Any code but OK forgets the stored token, so a refused token does not come
					// back at the next start.
					logout();
					if (callback != null) {
						callback.onLoginFailed();
					}
				}
			}
		});
	}

	/**
	 * The sign-in was left without a token.
	 */
	public void cancelLogin() {
		LoginCallback callback = loginCallback;
		loginCallback = null;
		if (callback != null) {
			callback.onLoginFailed();
		}
	}

	/**
	 * Signs out and clears the stored session.
	 */
	public void logout() {
		// Resets the same static flags init does, so the logged-out state matches a fresh start
		// without a token.
		accountToken = null;
		AccountToken.setLoginState(0);
		AccountToken.setAdmin(false);
		ConfigStore.put(KEY_TOKEN, "");
		ConfigStore.put(KEY_USERNAME, "");
	}
}
