/*
 * Intercepts navigation in the sign-in WebView to catch the callback address and pass its token to
 * the fragment.
 */
package com.du91.mobilegamebox.account;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the sign-in pages for the app's callback address (the "curl" of the sign-in address,
 * login4baidu.php) and ends the sign-in with the token it carries.
 */
final class BaiduLoginWebViewClient extends WebViewClient {
	private final LoginWebBaiduFragment fragment;

	BaiduLoginWebViewClient(LoginWebBaiduFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Every address is recorded before the check, the callback one included.
		fragment.currentUrl = url;
		if (url.contains("login4baidu.php")) {
			// A callback without a token parameter passes null on.
			LoginWebBaiduFragment.finishWithToken(fragment, Uri.parse(url).getQueryParameter("token"));
			// True stops the WebView loading the callback page; other addresses return false and
			// load normally.
			return true;
		}
		return false;
	}
}
