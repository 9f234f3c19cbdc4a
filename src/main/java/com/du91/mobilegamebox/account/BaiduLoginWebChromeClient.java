/*
 * Mirrors the WebView's load progress, 0 to 100, in the sign-in fragment's progressBar field.
 */
package com.du91.mobilegamebox.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the fragment's progress bar, hidden once loaded.
 */
final class BaiduLoginWebChromeClient extends WebChromeClient {
	private final LoginWebBaiduFragment fragment;

	BaiduLoginWebChromeClient(LoginWebBaiduFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		fragment.progressBar.setProgress(newProgress);
		// Any value below 100 keeps the bar visible; exactly 100 hides it.
		fragment.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
