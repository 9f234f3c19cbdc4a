/*
 * A titled screen that shows one web page: start packs the title and address into the intent, and
 * AbsTitleActivity's hooks read them back for the title and the WebView.
 */
package com.du91.mobilegamebox.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.abs.AbsTitleActivity;

/**
 * Shows a web page ("extra_loadurl") under a title ("extra_title"); links open in the same page.
 */
public class WebViewActivity extends AbsTitleActivity {

	/**
	 * type is the caller's kind of page; the page itself does not depend on it.
	 */
	public static void start(Context context, String title, String url, String type) {
		// These extra keys must match what getTitleText and onContentViewReady read.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("extra_title", title);
		intent.putExtra("extra_loadurl", url);
		context.startActivity(intent);
	}

	@Override
	protected final String getTitleText() {
		return getIntent().getStringExtra("extra_title");
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_webview_layout;
	}

	@Override
	protected final void onContentViewReady(View contentView) {
		WebView webView = (WebView) contentView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Without a client set, the WebView would hand link clicks to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("extra_loadurl"));
	}
}
