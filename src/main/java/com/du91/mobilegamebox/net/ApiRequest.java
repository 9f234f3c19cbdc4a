/*
 * A request is built, given a listener, then started once. start prepares the POST if needed, runs
 * the HTTP exchange on a new thread and posts the result back through the main looper, where
 * cancel can still suppress it. All requests share one lazily built client and one static token
 * provider.
 */
package com.du91.mobilegamebox.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.du91.mobilegamebox.ConfigStore;
import com.du91.mobilegamebox.R;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's server calls. It POSTs its NameValuePair params (plus the login token) to
 * url(path) on a background thread, reads the envelope {code, msg, data} into a ResponseData and
 * hands that to the listener on the main thread. A failed connection gives code NETWORK_ERROR, a
 * body that is not an envelope PARSE_ERROR. With a result class, data is bound to it by field
 * names (JsonBinder); otherwise data stays the JSON value, or a subclass overrides parse.
 */
public class ApiRequest implements Runnable {
	/** ConfigStore key of the server address; its default is R.string.server_url. */
	public static final String SERVER_URL = "server_url";

	/** Gives the login token, or null when logged out; the account code sets it. */
	public interface TokenProvider {
		String getToken();
	}

	/**
	 * One provider for all requests; while it is null, no token is ever added.
	 */
	private static TokenProvider tokenProvider;
	/**
	 * Built on first use by client() and then shared by every request.
	 */
	private static CloseableHttpClient httpClient;

	/**
	 * Kept in order; a duplicate name is sent twice, since addParam only appends.
	 */
	protected final List<NameValuePair> params = new ArrayList<NameValuePair>();
	private final String path;
	private final Class resultClass;
	private final Class itemClass;
	private ResponseListener listener;
	/**
	 * Null until prepare runs. start calls prepare only while it is null, so a request a caller
	 * prepared earlier keeps its body.
	 */
	private HttpPost httpPost;
	/**
	 * Makes a second start return without sending again.
	 */
	private boolean started;
	/**
	 * Set by cancel and read later in the Runnable posted to the main thread.
	 */
	private volatile boolean cancelled;

	public ApiRequest(String path) {
		this(path, null, null);
	}

	/**
	 * itemClass is the element type of the result's List fields (null for none).
	 */
	public ApiRequest(String path, Class resultClass, Class itemClass) {
		this.path = path;
		this.resultClass = resultClass;
		this.itemClass = itemClass;
	}

	/** The full address of a server path such as "forum/newreply". */
	public static String url(String path) {
		// The stored address wins over the resource default, and the path is appended with no
		// separator, so the base must end with the one the paths need.
		Context context = ConfigStore.getContext();
		return ConfigStore.get(SERVER_URL, context.getString(R.string.server_url)) + path;
	}

	public static void setTokenProvider(TokenProvider provider) {
		tokenProvider = provider;
	}

	public static String getToken() {
		return tokenProvider == null ? null : tokenProvider.getToken();
	}

	/** A null value is left out. */
	public ApiRequest addParam(String name, Object value) {
		// String.valueOf turns the int 3 into "3"; a parameter is never replaced, only appended.
		if (value != null) {
			params.add(new BasicNameValuePair(name, String.valueOf(value)));
		}
		return this;
	}

	public ApiRequest setListener(ResponseListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * setResponseListener and setCallback are aliases of setListener; send and start(listener) are
	 * aliases of execute.
	 */
	public ApiRequest setResponseListener(ResponseListener listener) {
		return setListener(listener);
	}

	public ApiRequest setCallback(ResponseListener listener) {
		return setListener(listener);
	}

	/**
	 * Sets the listener before starting; on a request already started it only swaps the listener,
	 * which still gets the answer if the answer has not been delivered yet.
	 */
	public ApiRequest execute(ResponseListener listener) {
		return setListener(listener).start();
	}

	public ApiRequest send(ResponseListener listener) {
		return execute(listener);
	}

	public ApiRequest start(ResponseListener listener) {
		return execute(listener);
	}

	/** Builds the HTTP call from the server setting, the params and the token. */
	public void prepare() {
		String token = getToken();
		boolean hasToken = false;
		// A token param already present wins over the provider's; with no param and a logged-out
		// provider, nothing is added.
		for (NameValuePair pair : params) {
			hasToken |= "token".equals(pair.getName());
		}
		if (token != null && !hasToken) {
			addParam("token", token);
		}
		// url() is read here, so a change of server after prepare does not reach this request.
		httpPost = new HttpPost(url(path));
		// Params added after this call are not in the body.
		httpPost.setEntity(new UrlEncodedFormEntity(params, Consts.UTF_8));
	}

	/** Sends the request; only the first call does something. */
	public ApiRequest start() {
		if (!started) {
			started = true;
			// prepare runs on the caller's thread; only the HTTP exchange moves to the new thread.
			if (httpPost == null) {
				prepare();
			}
			new Thread(this).start();
		}
		return this;
	}

	/** The listener is not called after this. */
	public void cancel() {
		// The flag is set first, so an answer already queued is still dropped; abort only acts
		// once prepare has made httpPost.
		cancelled = true;
		if (httpPost != null) {
			httpPost.abort();
		}
	}

	@Override
	public void run() {
		final ResponseData response = new ResponseData();
		try {
			HttpResponse httpResponse = client().execute(httpPost);
			// The body is read whatever the HTTP status; only the envelope's code decides success.
			read(EntityUtils.toString(httpResponse.getEntity(), Consts.UTF_8), response);
		} catch (IOException e) {
			// Connect and read timeouts (15 s and 30 s) also end up here, since they are
			// IOExceptions.
			response.code = ResponseData.NETWORK_ERROR;
		}
		// The listener always runs on the main thread, failures included, and cancel and listener
		// are checked only at that moment.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled && listener != null) {
					listener.onResponse(response.code, response);
				}
			}
		});
	}

	final void read(String body, ResponseData response) {
		try {
			JSONObject envelope = new JSONObject(body);
			// getInt throws when code is missing or not numeric, which gives PARSE_ERROR.
			response.code = envelope.getInt("code");
			response.message = envelope.optString("msg", null);
			Object data = envelope.opt("data");
			// Data is parsed only for OK; for an error code data and result stay null, and only
			// code and message are set.
			if (response.code == ResponseData.OK && data != null && data != JSONObject.NULL) {
				response.data = parse(data);
				response.result = response.data;
			}
		} catch (Exception e) {
			// not an envelope, or data that does not fit the result class
			response.code = ResponseData.PARSE_ERROR;
			response.data = null;
			response.result = null;
		}
	}

	/** Turns the envelope's data (a JSONObject, JSONArray or plain value) into the result. */
	protected Object parse(Object data) throws Exception {
		if (resultClass == null) {
			return data;
		}
		return JsonBinder.bind(data, resultClass, itemClass);
	}

	private static synchronized CloseableHttpClient client() {
		if (httpClient == null) {
			// 15 s to connect, 30 s of silence allowed while reading.
			RequestConfig config = RequestConfig.custom().setConnectTimeout(15000).setSocketTimeout(30000).build();
			// plain http only: the SSL factory does not load next to android-all's apache classes
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory>create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			// At most 20 open connections in all and 10 to one host.
			manager.setMaxTotal(20);
			manager.setDefaultMaxPerRoute(10);
			// Each connection is closed after its exchange instead of kept alive; synchronized so
			// two threads cannot build two clients.
			httpClient = HttpClients.custom().setDefaultRequestConfig(config).setConnectionManager(manager)
					.setConnectionReuseStrategy(NoConnectionReuseStrategy.INSTANCE).build();
		}
		return httpClient;
	}
}
