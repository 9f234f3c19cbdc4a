package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Stub server personal-centre calls (test code). Profiles are the "users" rows (sex, birthday
 * "yyyy-MM-dd", signature, phone, level, medals, games = played game ids, background = a
 * "backgrounds" id); a user's replies are his "posts" but a thread's first; flowers are "flowers"
 * rows {from, to}, one per pair; favourites are "favorites" rows {id, uid, type
 * thread|forum|arc, targetId, title, url}; gift codes for exchange are "exchange_codes" rows
 * {code, reward, gold, uid} (uid 0 = unused). Phone bind and unbind first text a random code
 * (kept in state "sms_codes" by phone), then take it. Uploaded avatars are kept in memory and
 * served under "avatars/".
 */
public final class PersonalEndpoints implements StubServer.Endpoints {
	private final Map<String, byte[]> avatars = new HashMap<String, byte[]>();
	private final Random random = new Random();

	@Override
	public void register(final StubServer server) {
		server.handle("user/info", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				int uid = request.intParam("uid", 0);
				JSONObject user = uid == 0 ? AccountEndpoints.user(server, request) : server.find("users", "uid", uid);
				if (user == null) {
					throw new StubServer.ApiError(1, "用户不存在");
				}
				return profile(server, request, user);
			}
		});
		server.handle("user/threads", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject thread : byAuthor(server, "threads", request.param("uid"))) {
					rows.add(post(thread, thread));
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("user/replies", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject reply : replies(server, request.param("uid"))) {
					rows.add(post(server.find("threads", "tid", reply.opt("tid")), reply).put("pid", reply.opt("pid")));
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("user/flower", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long from = AccountEndpoints.user(server, request).getLong("uid");
				long to = request.intParam("uid", 0);
				if (from == to || server.find("users", "uid", to) == null) {
					throw new StubServer.ApiError(1, "不能给这位用户送花");
				}
				for (JSONObject flower : server.rows("flowers")) {
					if (flower.getLong("from") == from && flower.getLong("to") == to) {
						throw new StubServer.ApiError(2, "已经给TA送过花了");
					}
				}
				section(server, "flowers").put(new JSONObject().put("from", from).put("to", to));
				return null;
			}
		});
		server.handle("user/update", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				user.put("sex", request.intParam("sex", user.optInt("sex")));
				user.put("birthday", request.param("birthday"));
				user.put("signature", request.param("signature"));
				return null;
			}
		});
		server.handle("user/bindphone", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				String phone = request.param("phone");
				if (phone == null || !phone.matches("1\\d{10}")) {
					throw new StubServer.ApiError(1, "手机号不正确");
				}
				if (checkCode(server, request)) {
					user.put("phone", phone);
				}
				return null;
			}
		});
		server.handle("user/unbindphone", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				if (user.optString("phone").length() == 0 || !user.optString("phone").equals(request.param("phone"))) {
					throw new StubServer.ApiError(1, "未绑定该手机");
				}
				if (checkCode(server, request)) {
					user.put("phone", "");
				}
				return null;
			}
		});
		server.handle("user/avatar", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				Map<String, byte[]> parts = parts(request);
				if (parts.containsKey("token")) {
					request.params.put("token", new String(parts.get("token"), "UTF-8"));
				}
				JSONObject user = AccountEndpoints.user(server, request);
				byte[] image = parts.get("Filedata");
				if (image == null || image.length == 0) {
					throw new StubServer.ApiError(1, "没有图片");
				}
				String name = user.getLong("uid") + "-" + avatars.size() + ".jpg";
				avatars.put(name, image);
				user.put("avatar", server.url() + "avatars/" + name);
				return new JSONObject().put("avatarUrl", user.getString("avatar"));
			}
		});
		server.handleRaw("avatars/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] image = avatars.get(exchange.getRequestURI().getPath().replaceFirst(".*/avatars/", ""));
				if (image == null) {
					StubServer.send(exchange, 404, "text/plain", "no avatar".getBytes("UTF-8"));
				} else {
					StubServer.send(exchange, 200, "image/jpeg", image);
				}
			}
		});
		server.handle("user/backgrounds", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				JSONArray items = new JSONArray();
				for (JSONObject background : server.rows("backgrounds")) {
					items.put(new JSONObject(background.toString())
							.put("selected", background.getInt("id") == user.optInt("background")));
				}
				return new JSONObject().put("items", items);
			}
		});
		server.handle("user/background", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				if (server.find("backgrounds", "id", request.param("id")) == null) {
					throw new StubServer.ApiError(1, "没有这个背景");
				}
				user.put("background", request.intParam("id", 0));
				return null;
			}
		});
		server.handle("user/exchange", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				JSONObject code = server.find("exchange_codes", "code", request.param("code"));
				if (code == null || code.optLong("uid") != 0) {
					throw new StubServer.ApiError(1, "兑换码无效或已被使用");
				}
				code.put("uid", user.getLong("uid"));
				user.put("gold", user.optInt("gold") + code.optInt("gold"));
				return new JSONObject().put("reward", code.getString("reward"));
			}
		});
		server.handle("favorite/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long uid = AccountEndpoints.user(server, request).getLong("uid");
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject favorite : server.rows("favorites")) {
					if (favorite.getLong("uid") == uid && favorite.getString("type").equals(request.param("type"))) {
						rows.add(favorite);
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("favorite/add", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long uid = AccountEndpoints.user(server, request).getLong("uid");
				String type = request.param("type");
				int id = request.intParam("id", 0);
				int next = 1;
				for (JSONObject favorite : server.rows("favorites")) {
					if (favorite.getLong("uid") == uid && favorite.getString("type").equals(type)
							&& favorite.getInt("targetId") == id) {
						throw new StubServer.ApiError(1, "已经收藏过了");
					}
					next = Math.max(next, favorite.getInt("id") + 1);
				}
				JSONObject target = "forum".equals(type) ? server.find("forums", "fid", id) : server.find("threads", "tid", id);
				if (target == null) {
					throw new StubServer.ApiError(2, "收藏的内容不存在");
				}
				section(server, "favorites").put(new JSONObject().put("id", next).put("uid", uid).put("type", type)
						.put("targetId", id).put("title", target.has("title") ? target.get("title") : target.get("name")));
				return null;
			}
		});
		server.handle("favorite/delete", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long uid = AccountEndpoints.user(server, request).getLong("uid");
				String type = request.param("type");
				JSONArray favorites = section(server, "favorites");
				for (int i = 0; i < favorites.length(); i++) {
					JSONObject favorite = favorites.getJSONObject(i);
					if (favorite.getInt("id") == request.intParam("id", 0) && favorite.getLong("uid") == uid
							&& (type == null || type.equals(favorite.getString("type")))) {
						favorites.remove(i);
						return null;
					}
				}
				throw new StubServer.ApiError(1, "收藏不存在");
			}
		});
	}

	/** The user/info reply for a "users" row, with both names of each pair the app reads. */
	private static JSONObject profile(StubServer server, StubServer.Request request, JSONObject user) throws Exception {
		long uid = user.getLong("uid");
		String[] birthday = user.optString("birthday", "0-0-0").split("-");
		int flowers = 0;
		for (JSONObject flower : server.rows("flowers")) {
			flowers += flower.getLong("to") == uid ? 1 : 0;
		}
		JSONArray games = new JSONArray();
		JSONArray ids = user.optJSONArray("games");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject game = server.find("games", "id", ids.get(i));
			games.put(new JSONObject().put("id", game.get("id")).put("iconUrl", game.get("iconUrl")));
		}
		JSONObject background = server.find("backgrounds", "id", user.optInt("background"));
		return new JSONObject().put("uid", uid).put("id", uid)
				.put("username", user.getString("username")).put("userName", user.getString("username"))
				.put("nickname", user.optString("nickname")).put("title", "Lv" + user.optInt("level"))
				.put("signature", user.optString("signature")).put("intro", user.optString("signature"))
				.put("avatar", user.optString("avatar")).put("avatarUrl", user.optString("avatar"))
				.put("sex", user.optInt("sex")).put("gold", user.optInt("gold")).put("moe", user.optInt("moe"))
				.put("birthYear", Integer.parseInt(birthday[0])).put("birthMonth", Integer.parseInt(birthday[1]))
				.put("birthDay", Integer.parseInt(birthday[2])).put("phone", user.optString("phone"))
				.put("flowerCount", flowers).put("threadCount", byAuthor(server, "threads", uid).size())
				.put("postCount", replies(server, uid).size())
				.put("backgroundUrl", background == null ? "" : background.getString("url"))
				.put("medals", user.has("medals") ? user.get("medals") : new JSONArray())
				.put("playingGames", games).put("isFriend", SocialEndpoints.isFriend(server, request, uid));
	}

	/** Rows of a section written by uid, newest first. */
	private static List<JSONObject> byAuthor(StubServer server, String section, Object uid) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : server.rows(section)) {
			if (String.valueOf(uid).equals(row.optString("authorId"))) {
				rows.add(0, row);
			}
		}
		return rows;
	}

	/** The posts uid wrote that are not a thread's own text (its first post). */
	private static List<JSONObject> replies(StubServer server, Object uid) {
		List<JSONObject> rows = byAuthor(server, "posts", uid);
		for (int i = rows.size() - 1; i >= 0; i--) {
			if (server.find("posts", "tid", rows.get(i).opt("tid")) == rows.get(i)) {
				rows.remove(i);
			}
		}
		return rows;
	}

	private static JSONObject post(JSONObject thread, JSONObject post) throws Exception {
		return new JSONObject().put("tid", thread.get("tid")).put("title", thread.get("title"))
				.put("message", post.get("message")).put("dateline", post.get("dateline"));
	}

	private static JSONArray section(StubServer server, String name) throws Exception {
		if (!server.state().has(name)) {
			server.state().put(name, new JSONArray());
		}
		return server.state().getJSONArray(name);
	}

	/**
	 * Without "code", texts a new code to "phone" and returns false; with it, true if it is the
	 * code texted last (refused otherwise).
	 */
	private boolean checkCode(StubServer server, StubServer.Request request) throws Exception {
		JSONObject codes = server.state().optJSONObject("sms_codes");
		if (codes == null) {
			codes = new JSONObject();
			server.state().put("sms_codes", codes);
		}
		String phone = request.param("phone");
		if (request.param("code") == null) {
			codes.put(phone, String.valueOf(1000 + random.nextInt(9000)));
			return false;
		}
		if (!request.param("code").equals(codes.optString(phone, null))) {
			throw new StubServer.ApiError(3, "验证码不正确");
		}
		codes.remove(phone);
		return true;
	}

	/** The parts of a multipart/form-data body by name. */
	private static Map<String, byte[]> parts(StubServer.Request request) throws Exception {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) {
			return parts;
		}
		String separator = "--" + type.substring(type.indexOf("boundary=") + 9);
		String body = new String(request.body, "ISO-8859-1");
		for (String part : body.split(Pattern.quote(separator))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String content = part.substring(headerEnd + 4, part.length() - 2);
			parts.put(name, content.getBytes("ISO-8859-1"));
		}
		return parts;
	}
}
