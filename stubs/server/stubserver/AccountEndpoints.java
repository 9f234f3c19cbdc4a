/*
 * issueToken runs under the server's lock and creates the tokens section on first use. An unknown
 * username becomes a user whose uid is the users row count plus one, with an empty password.
 * account/info always reports loginState 1 and an expiry 30 days (2,592,000,000 ms) ahead. A wrong
 * oldpwd gives ApiError code 1, and a redirect_uri without curl fails with IOException.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

/**
 * Stub server sign-in and account calls (test code; the real sign-in services are not rebuilt).
 * "/oauth/2.0/authorize" stands in for the sign-in page: given "username" (a seeded "users" row,
 * or a new one) and the sign-in address's redirect_uri, it issues a random token and answers 302
 * to the redirect_uri's "curl" (the app's callback) with ?token=. Issued tokens live in state
 * "tokens" (token -> uid). account/info answers the account of an issued token and refuses others;
 * account/modifypwd checks oldpwd and sets newpwd. Other areas resolve a call's token with user().
 */
public final class AccountEndpoints implements StubServer.Endpoints {
	/** The code of a refused token. */
	public static final int NOT_LOGGED_IN = 401;

	@Override
	public void register(final StubServer server) {
		server.handleRaw("/oauth/2.0/authorize", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				StubServer.Request request = new StubServer.Request(exchange, StubServer.readAll(exchange.getRequestBody()));
				String curl = curlOf(request.param("redirect_uri"));
				String token;
				synchronized (server) {
					token = issueToken(server, request.param("username"));
				}
				exchange.getResponseHeaders().set("Location", curl + "?token=" + token);
				StubServer.send(exchange, 302, "text/plain", new byte[0]);
			}
		});
		server.handle("account/info", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = user(server, request);
				return new JSONObject().put("token", request.param("token"))
						.put("expireTime", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)
						.put("userId", user.getLong("uid")).put("username", user.getString("username"))
						.put("nickname", user.optString("nickname")).put("avatar", user.optString("avatar"))
						.put("loginState", 1).put("isAdmin", user.optBoolean("admin"));
			}
		});
		server.handle("account/modifypwd", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = user(server, request);
				if (!user.optString("password").equals(request.param("oldpwd"))) {
					throw new StubServer.ApiError(1, "原密码错误");
				}
				user.put("password", request.param("newpwd"));
				return null;
			}
		});
	}

	/** The "users" row of the call's token; an unknown token is refused (NOT_LOGGED_IN). */
	public static JSONObject user(StubServer server, StubServer.Request request) throws StubServer.ApiError {
		JSONObject tokens = server.state().optJSONObject("tokens");
		String token = request.param("token");
		if (tokens == null || token == null || !tokens.has(token)) {
			throw new StubServer.ApiError(NOT_LOGGED_IN, "请先登录");
		}
		return server.find("users", "uid", tokens.optLong(token));
	}

	private static String issueToken(StubServer server, String username) throws IOException {
		try {
			JSONObject user = server.find("users", "username", username);
			if (user == null) {
				user = new JSONObject().put("uid", server.rows("users").size() + 1)
						.put("username", username).put("nickname", username).put("password", "");
				server.state().getJSONArray("users").put(user);
			}
			if (!server.state().has("tokens")) {
				server.state().put("tokens", new JSONObject());
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			server.state().getJSONObject("tokens").put(token, user.getLong("uid"));
			return token;
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	/** The "curl" parameter inside a redirect_uri (already decoded once). */
	private static String curlOf(String redirectUri) throws IOException {
		String query = redirectUri.substring(redirectUri.indexOf('?') + 1);
		for (String pair : query.split("&")) {
			if (pair.startsWith("curl=")) {
				return java.net.URLDecoder.decode(pair.substring(5), "UTF-8");
			}
		}
		throw new IOException("no curl in " + redirectUri);
	}
}
