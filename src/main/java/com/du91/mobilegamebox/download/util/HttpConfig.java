/*
 * Sets timeouts and the user agent on an Apache HttpClient. Both methods change the client's own
 * params object, so the settings apply to every request it makes afterwards.
 */
package com.du91.mobilegamebox.download.util;

import android.content.Context;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Settings of the download client.
 */
public final class HttpConfig {

	/** Connect and read timeouts; returns the client's params. */
	public static HttpParams configure(HttpClient client) {
		HttpParams params = client.getParams();
		// 20 seconds to connect and 30 seconds of silence on the socket before a read fails.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		return params;
	}

	/** Names the app as the client's user agent. */
	public static void configure(Context context, HttpClient client) {
		// The user agent is the app's package name.
		HttpProtocolParams.setUserAgent(client.getParams(), context.getPackageName());
	}
}
