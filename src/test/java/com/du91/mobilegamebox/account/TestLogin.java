/*
 * The steps hand off in a fixed order, each reading what the previous one left on the activities.
 * openPage builds LoginWebActivity from the intent LoginActivity started for a result. askStandIn
 * asks the server where it redirects that page's sign-in path for a user. openUrl gives that
 * address to the page's WebViewClient, deliver returns the page's result to LoginActivity, and
 * waitForCheck runs the looper until the account manager stops logging in.
 */
package com.du91.mobilegamebox.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.du91.mobilegamebox.ConfigStore;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.net.ApiRequest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Test helper: signIn(user) signs a seeded (or new) user in through the app's own path, with the
 * stub server started (TestServer): LoginActivity, its web page (the WebView loads nothing here,
 * so the stand-in at the page's path answers and its redirect goes to the page's WebViewClient),
 * then the server's check of the token. A login a gated action started is completed the same way,
 * and its callback runs.
 */
public final class TestLogin {

	public static void signIn(String user) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginWebActivity page = openPage(login);
		openUrl(page, askStandIn(page, user));
		deliver(login, page);
		waitForCheck();
	}

	static LoginWebActivity openPage(LoginActivity login) {
		// peek leaves the started intent in the queue, so deliver can take it later with
		// getNextStartedActivityForResult.
		Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(LoginWebActivity.class, intent).setup().get();
	}

	/** What the stand-in redirects the page's sign-in address to for this user. */
	static String askStandIn(LoginWebActivity page, String user) throws Exception {
		URL address = new URL(shadowOf((WebView) page.findViewById(R.id.myWebview)).getLastLoadedUrl());
		URL server = new URL((String) ConfigStore.get(ApiRequest.SERVER_URL, ""));
		// The page's path and query are resolved against the server URL. Appending "&username="
		// assumes the sign-in path already carries a query.
		URL standIn = new URL(server, address.getFile() + "&username=" + URLEncoder.encode(user, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) standIn.openConnection();
		// Redirects are not followed, so the Location header (where the page would be sent next)
		// can be read and returned; it is null if the server sends no redirect.
		connection.setInstanceFollowRedirects(false);
		String location = connection.getHeaderField("Location");
		connection.disconnect();
		return location;
	}

	/** The page goes to url, as a WebView hands it to its client. */
	static void openUrl(LoginWebActivity page, String url) {
		WebView view = (WebView) page.findViewById(R.id.myWebview);
		ShadowWebView shadow = shadowOf(view);
		// Calls the client as a WebView would on navigation, so the page's own handling of the
		// callback address runs.
		shadow.getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	/** The page's result goes back to LoginActivity. */
	static void deliver(LoginActivity login, LoginWebActivity page) {
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		// Passes on the result code and intent the page set, matched to the request through the
		// intent LoginActivity started.
		shadowOf(login).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
	}

	static void waitForCheck() throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return !AccountManager.getInstance().isLoggingIn();
			}
		});
	}
}
