package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stub server friend, chat and message calls (test code). State, per user: "friends" rows
 * {a, b} (one per pair); "messages" rows {id, owner, type SYSTEM|MYPOST|INTERACTIVE, uid = sender,
 * title, message, time, read}, where a friend request is an INTERACTIVE row with plid = its id;
 * "pms" rows {pmid, from, to, message, time, read, hidden = uids that deleted it}. Unread counts
 * are counted from these; listing a type or opening a conversation marks it read.
 */
public final class SocialEndpoints implements StubServer.Endpoints {

	@Override
	public void register(final StubServer server) {
		server.handle("friend/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long me = me(server, request);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject pair : server.rows("friends")) {
					long other = pair.getLong("a") == me ? pair.getLong("b") : pair.getLong("b") == me ? pair.getLong("a") : 0;
					JSONObject user = server.find("users", "uid", other);
					if (user != null && matches(user, request.param("wd"))) {
						rows.add(friend(user));
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("friend/search", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long me = me(server, request);
				String wd = request.param("wd");
				if (wd == null || wd.trim().length() == 0) {
					throw new StubServer.ApiError(1, "请输入要找的昵称");
				}
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject user : server.rows("users")) {
					if (user.getLong("uid") != me && matches(user, wd.trim())) {
						rows.add(friend(user));
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("friend/add", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				long me = user.getLong("uid");
				long to = request.intParam("uid", 0);
				if (to == me || server.find("users", "uid", to) == null) {
					throw new StubServer.ApiError(1, "不能加这位用户为好友");
				}
				if (pair(server, me, to) >= 0) {
					throw new StubServer.ApiError(2, "你们已经是好友了");
				}
				for (JSONObject message : server.rows("messages")) {
					if (message.optInt("plid") > 0 && message.getLong("owner") == to && message.getLong("uid") == me) {
						throw new StubServer.ApiError(3, "已经发过请求了");
					}
				}
				int id = nextId(server.rows("messages"), "id");
				section(server, "messages").put(new JSONObject().put("id", id).put("plid", id).put("owner", to)
						.put("type", "INTERACTIVE").put("uid", me).put("title", user.optString("nickname") + " 请求加你为好友")
						.put("message", request.param("message")).put("time", System.currentTimeMillis()).put("read", false));
				return null;
			}
		});
		server.handle("friend/accept", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long me = me(server, request);
				long from = request.intParam("uid", 0);
				removeRequest(server, me, from, request.intParam("plid", 0));
				if (pair(server, me, from) < 0) {
					section(server, "friends").put(new JSONObject().put("a", from).put("b", me));
				}
				return null;
			}
		});
		server.handle("friend/reject", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				removeRequest(server, me(server, request), request.intParam("uid", 0), request.intParam("plid", 0));
				return null;
			}
		});
		server.handle("friend/delete", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				int index = pair(server, me(server, request), request.intParam("uid", 0));
				if (index < 0) {
					throw new StubServer.ApiError(1, "TA不是你的好友");
				}
				section(server, "friends").remove(index);
				return null;
			}
		});
		server.handle("pm/send", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long me = me(server, request);
				long to = request.intParam("touid", 0);
				String message = request.param("message");
				if (to == me || server.find("users", "uid", to) == null) {
					throw new StubServer.ApiError(1, "不能给这位用户发消息");
				}
				if (message == null || message.trim().length() == 0) {
					throw new StubServer.ApiError(2, "消息不能为空");
				}
				section(server, "pms").put(new JSONObject().put("pmid", nextId(server.rows("pms"), "pmid"))
						.put("from", me).put("to", to).put("message", message)
						.put("time", System.currentTimeMillis()).put("read", false));
				return null;
			}
		});
		server.handle("pm/conversation", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long me = me(server, request);
				JSONObject other = server.find("users", "uid", request.intParam("uid", 0));
				if (other == null) {
					throw new StubServer.ApiError(1, "用户不存在");
				}
				JSONArray items = new JSONArray();
				for (JSONObject pm : conversation(server, me, other.getLong("uid"))) {
					JSONObject sender = server.find("users", "uid", pm.getLong("from"));
					items.put(new JSONObject().put("pmid", pm.get("pmid")).put("fromUid", pm.get("from"))
							.put("avatar", sender.optString("avatar")).put("message", pm.get("message"))
							.put("time", pm.get("time")).put("mine", pm.getLong("from") == me));
					if (pm.getLong("to") == me) {
						pm.put("read", true);
					}
				}
				return new JSONObject().put("nickname", other.optString("nickname")).put("items", items);
			}
		});
		server.handle("message/count", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long me = me(server, request);
				JSONObject counts = new JSONObject().put("system", 0).put("mypost", 0).put("interactive", 0);
				for (JSONObject message : server.rows("messages")) {
					if (message.getLong("owner") == me && !message.optBoolean("read")) {
						String key = message.getString("type").toLowerCase();
						counts.put(key, counts.getInt(key) + 1);
					}
				}
				return counts;
			}
		});
		server.handle("message/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long me = me(server, request);
				String type = request.param("type");
				int page = request.intParam("page", 1);
				if ("PM".equalsIgnoreCase(type)) {
					return centre(server, me, page);
				}
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject message : server.rows("messages")) {
					if (message.getLong("owner") == me && message.getString("type").equalsIgnoreCase(type)) {
						rows.add(message);
					}
				}
				Collections.sort(rows, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(b.optLong("time"), a.optLong("time"));
					}
				});
				JSONObject data = StubServer.page(rows, page);
				JSONArray items = data.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					JSONObject message = items.getJSONObject(i);
					JSONObject sender = server.find("users", "uid", message.optLong("uid"));
					items.put(i, new JSONObject(message.toString()).put("nickname", sender == null ? "" : sender.optString("nickname"))
							.put("avatar", sender == null ? "" : sender.optString("avatar")));
					message.put("read", true);
				}
				return data;
			}
		});
		server.handle("message/delete", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				long me = me(server, request);
				int id = request.intParam("id", 0);
				if ("PM".equalsIgnoreCase(request.param("type"))) {
					List<JSONObject> pms = conversation(server, me, id);
					if (pms.isEmpty()) {
						throw new StubServer.ApiError(1, "对话不存在");
					}
					for (JSONObject pm : pms) {
						pm.put("hidden", pm.optJSONArray("hidden") == null ? new JSONArray().put(me) : pm.getJSONArray("hidden").put(me));
					}
					return null;
				}
				JSONArray messages = section(server, "messages");
				for (int i = 0; i < messages.length(); i++) {
					if (messages.getJSONObject(i).getInt("id") == id && messages.getJSONObject(i).getLong("owner") == me) {
						messages.remove(i);
						return null;
					}
				}
				throw new StubServer.ApiError(1, "消息不存在");
			}
		});
	}

	/**
	 * Whether the caller (by its token) and uid are friends; false when signed out. For user/info's
	 * isFriend.
	 */
	public static boolean isFriend(StubServer server, StubServer.Request request, long uid) throws Exception {
		JSONObject tokens = server.state().optJSONObject("tokens");
		String token = request.param("token");
		return tokens != null && token != null && tokens.has(token) && pair(server, tokens.getLong(token), uid) >= 0;
	}

	private static long me(StubServer server, StubServer.Request request) throws Exception {
		return AccountEndpoints.user(server, request).getLong("uid");
	}

	private static boolean matches(JSONObject user, String wd) {
		return wd == null || user.optString("nickname").contains(wd) || user.optString("username").contains(wd);
	}

	private static JSONObject friend(JSONObject user) throws Exception {
		return new JSONObject().put("uid", user.get("uid")).put("nickname", user.optString("nickname"))
				.put("avatar", user.optString("avatar"));
	}

	/** The index of the "friends" row of a and b, or -1. */
	private static int pair(StubServer server, long a, long b) throws Exception {
		List<JSONObject> pairs = server.rows("friends");
		for (int i = 0; i < pairs.size(); i++) {
			long x = pairs.get(i).getLong("a");
			long y = pairs.get(i).getLong("b");
			if (x == a && y == b || x == b && y == a) {
				return i;
			}
		}
		return -1;
	}

	/** Removes from's friend request plid to me; refused when there is none. */
	private static void removeRequest(StubServer server, long me, long from, int plid) throws Exception {
		JSONArray messages = section(server, "messages");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject message = messages.getJSONObject(i);
			if (plid > 0 && message.optInt("plid") == plid && message.getLong("owner") == me && message.getLong("uid") == from) {
				messages.remove(i);
				return;
			}
		}
		throw new StubServer.ApiError(1, "好友请求不存在");
	}

	/** The messages between me and other that me has not deleted, oldest first. */
	private static List<JSONObject> conversation(StubServer server, long me, long other) throws Exception {
		List<JSONObject> pms = new ArrayList<JSONObject>();
		for (JSONObject pm : server.rows("pms")) {
			long from = pm.getLong("from");
			long to = pm.getLong("to");
			if ((from == me && to == other || from == other && to == me) && !hidden(pm, me)) {
				pms.add(pm);
			}
		}
		return pms;
	}

	private static boolean hidden(JSONObject pm, long me) {
		JSONArray hidden = pm.optJSONArray("hidden");
		for (int i = 0; hidden != null && i < hidden.length(); i++) {
			if (hidden.optLong(i) == me) {
				return true;
			}
		}
		return false;
	}

	/** The message centre: on page 1 the three category rows, then one row per conversation, newest first. */
	private static JSONObject centre(StubServer server, long me, int page) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<Long> others = new ArrayList<Long>();
		List<JSONObject> pms = server.rows("pms");
		for (int i = pms.size() - 1; i >= 0; i--) {
			long other = pms.get(i).getLong("from") == me ? pms.get(i).getLong("to") : pms.get(i).getLong("from");
			List<JSONObject> conversation = conversation(server, me, other);
			if (others.contains(other) || conversation.isEmpty()) {
				continue;
			}
			others.add(other);
			int unread = 0;
			for (JSONObject pm : conversation) {
				unread += pm.getLong("to") == me && !pm.optBoolean("read") ? 1 : 0;
			}
			JSONObject user = server.find("users", "uid", other);
			JSONObject last = conversation.get(conversation.size() - 1);
			rows.add(new JSONObject().put("type", "PM").put("id", other).put("uid", other)
					.put("nickname", user.optString("nickname")).put("avatar", user.optString("avatar"))
					.put("message", last.get("message")).put("time", last.get("time")).put("unreadCount", unread));
		}
		JSONObject data = StubServer.page(rows, page);
		if (page == 1) {
			JSONArray items = new JSONArray().put(new JSONObject().put("type", "SYSTEM").put("title", "系统消息"))
					.put(new JSONObject().put("type", "MYPOST").put("title", "回复我的"))
					.put(new JSONObject().put("type", "INTERACTIVE").put("title", "互动消息"));
			JSONArray conversations = data.getJSONArray("items");
			for (int i = 0; i < conversations.length(); i++) {
				items.put(conversations.get(i));
			}
			data.put("items", items);
		}
		return data;
	}

	private static int nextId(List<JSONObject> rows, String key) {
		int next = 1;
		for (JSONObject row : rows) {
			next = Math.max(next, row.optInt(key) + 1);
		}
		return next;
	}

	private static JSONArray section(StubServer server, String name) throws Exception {
		if (!server.state().has(name)) {
			server.state().put(name, new JSONArray());
		}
		return server.state().getJSONArray(name);
	}
}
