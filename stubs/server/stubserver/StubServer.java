/*
 * start() binds a free port, loads the seed file (read relative to the working directory) into
 * state, and lets each area class it finds register exact paths or path prefixes. It then serves
 * on daemon threads until stop(). dispatch() strips /sy/ and tries an exact handler first, running
 * it under the server's monitor and wrapping its result with code 0. Failing that, it uses the
 * first raw prefix that matches, in the map's unspecified iteration order, and otherwise answers
 * 404. Any exception other than ApiError becomes a 500 carrying the exception's text.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stub of the app's own server (test code, not part of the app). It runs in the same JVM on
 * 127.0.0.1 with a port chosen at start, under url() = http://127.0.0.1:PORT/sy/. Its state lives
 * in memory: the JSON of stubs/server/seed.json ("${server}" in it becomes url()), one section per
 * area. Each area registers its calls in its own class stubserver.<Area>Endpoints (see AREAS),
 * which is looked up by name, so a missing one is simply skipped. A call answers the envelope
 * {code, msg, data}: the handler returns data, or throws ApiError for an error code.
 */
public final class StubServer {
	public static final int PAGE_SIZE = 20;
	static final String SEED = "stubs/server/seed.json";
	static final String[] AREAS = {"List", "File", "Download", "Gift", "Forum", "Account", "Game", "Shop", "Personal", "Search", "Social"};

	/** Registers an area's calls with handle()/handleRaw(); needs a public no-arg constructor. */
	public interface Endpoints {
		void register(StubServer server);
	}

	/** One call; it runs with the server locked, so it may read and change state freely. */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** Answers {code, msg} instead of data. */
	public static final class ApiError extends Exception {
		final int code;

		public ApiError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** A call's params (query string and form body) and the exchange itself. */
	public static final class Request {
		public final Map<String, String> params = new HashMap<String, String>();
		public final HttpExchange exchange;
		public final byte[] body;

		Request(HttpExchange exchange, byte[] body) throws UnsupportedEncodingException {
			this.exchange = exchange;
			this.body = body;
			readParams(exchange.getRequestURI().getRawQuery());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				readParams(new String(body, "UTF-8"));
			}
		}

		private void readParams(String query) throws UnsupportedEncodingException {
			if (query == null || query.length() == 0) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}

		public String param(String name) {
			return params.get(name);
		}

		public int intParam(String name, int fallback) {
			String value = params.get(name);
			return value == null || value.length() == 0 ? fallback : Integer.parseInt(value);
		}
	}

	private final Map<String, Handler> handlers = new ConcurrentHashMap<String, Handler>();
	private final Map<String, HttpHandler> rawHandlers = new ConcurrentHashMap<String, HttpHandler>();
	private HttpServer http;
	private ExecutorService executor;
	private JSONObject state;
	private String url;

	/** Starts a fresh server with the seed state and every area's calls. */
	public static StubServer start() throws Exception {
		StubServer server = new StubServer();
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.url = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/sy/";
		String seed = new String(Files.readAllBytes(new File(SEED).toPath()), "UTF-8");
		server.state = new JSONObject(seed.replace("${server}", server.url));
		for (String area : AREAS) {
			try {
				Class type = Class.forName("stubserver." + area + "Endpoints");
				((Endpoints) type.newInstance()).register(server);
			} catch (ClassNotFoundException e) {
				// this area has no calls (yet)
			}
		}
		server.http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				server.dispatch(exchange);
			}
		});
		server.executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "stub-server");
				thread.setDaemon(true);
				return thread;
			}
		});
		server.http.setExecutor(server.executor);
		server.http.start();
		return server;
	}

	public String url() {
		return url;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The whole state; lock the server while changing it outside a handler. */
	public JSONObject state() {
		return state;
	}

	/** path is relative to url(), e.g. "gift/list". */
	public void handle(String path, Handler handler) {
		handlers.put(path, handler);
	}

	/** Serves every path that starts with prefix (relative to url()) itself. */
	public void handleRaw(String prefix, HttpHandler handler) {
		rawHandlers.put(prefix, handler);
	}

	/** Rows of a state section as a list to filter and sort. */
	public List<JSONObject> rows(String section) {
		JSONArray array = state.optJSONArray(section);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			rows.add(array.optJSONObject(i));
		}
		return rows;
	}

	/** The first row of a section whose key has this value (compared as text), or null. */
	public JSONObject find(String section, String key, Object value) {
		for (JSONObject row : rows(section)) {
			if (String.valueOf(value).equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	/** {items:[...]}: page (from 1) of rows, PAGE_SIZE a page; a shorter page is the last. */
	public static JSONObject page(List<JSONObject> rows, int page) {
		JSONArray items = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
			items.put(rows.get(i));
		}
		JSONObject data = new JSONObject();
		try {
			data.put("items", items);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return data;
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String relative = path.startsWith("/sy/") ? path.substring(4) : path;
		try {
			Handler handler = handlers.get(relative);
			if (handler != null) {
				byte[] body = readAll(exchange.getRequestBody());
				JSONObject envelope = new JSONObject();
				String text;
				synchronized (this) {
					try {
						Object data = handler.handle(new Request(exchange, body));
						envelope.put("code", 0).put("msg", "").put("data", data == null ? JSONObject.NULL : data);
					} catch (ApiError e) {
						envelope.put("code", e.code).put("msg", e.getMessage());
					}
					text = envelope.toString();
				}
				send(exchange, 200, "application/json; charset=utf-8", text.getBytes("UTF-8"));
				return;
			}
			for (Map.Entry<String, HttpHandler> entry : rawHandlers.entrySet()) {
				if (relative.startsWith(entry.getKey())) {
					entry.getValue().handle(exchange);
					return;
				}
			}
			send(exchange, 404, "text/plain", ("no call " + path).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
