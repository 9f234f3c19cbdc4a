package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stub server search calls (test code), over "games", "gifts" and "threads"; a row matches when its
 * name (a thread: its title) holds "wd". search/game gives each game its gifts (same gameName) as
 * type-2 links; search/gift a gift's status is its "type"; search/thread takes only forum "fid"
 * when above 0, and matches a thread's title or its posts' "message" (type 1, posts: only the
 * latter). search/recommend: the hot words, up to 9 names of the most downloaded games
 * (type 2: the games of the most drawn gifts).
 */
public final class SearchEndpoints implements StubServer.Endpoints {

	@Override
	public void register(final StubServer server) {
		server.handle("search/recommend", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				boolean gifts = request.intParam("type", 0) == 2;
				List<JSONObject> rows = sorted(server.rows(gifts ? "gifts" : "games"), gifts ? "drawCount" : "downloadCount");
				JSONArray items = new JSONArray();
				for (int i = 0; i < rows.size() && i < 9; i++) {
					items.put(new JSONObject().put("name", rows.get(i).getString(gifts ? "gameName" : "name")));
				}
				return new JSONObject().put("items", items);
			}
		});
		server.handle("search/game", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject game : matching(server.rows("games"), "name", request.param("wd"))) {
					JSONArray abouts = new JSONArray();
					for (JSONObject gift : server.rows("gifts")) {
						if (gift.getString("gameName").equals(game.getString("name"))) {
							abouts.put(new JSONObject().put("type", 2).put("id", gift.getInt("id"))
									.put("title", gift.getString("name")).put("timestamp", gift.getLong("startTime")));
						}
					}
					rows.add(new JSONObject().put("gameId", game.getInt("id")).put("name", game.getString("name"))
							.put("iconUrl", game.getString("iconUrl")).put("packageName", game.getString("packageName"))
							.put("url", game.getString("url")).put("versionCode", game.getInt("versionCode"))
							.put("size", game.getLong("size")).put("downloadCount", game.getInt("downloadCount"))
							.put("playCount", game.getInt("downloadCount") + "人在玩").put("openType", 0).put("openParam", "")
							.put("markType", abouts.length() > 0 ? 1 : 0).put("aboutFlag", abouts.length() > 0 ? 1 : 0)
							.put("abouts", abouts));
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("search/gift", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject gift : matching(server.rows("gifts"), "name", request.param("wd"))) {
					rows.add(new JSONObject().put("giftId", gift.getInt("id")).put("title", gift.getString("name"))
							.put("iconUrl", gift.getString("iconUrl")).put("status", gift.getInt("type"))
							.put("total", gift.getInt("total")).put("sent", gift.getInt("total") - gift.getInt("remain"))
							.put("conditionValue1", gift.optInt("gold")).put("conditionValue2", gift.optInt("moe"))
							.put("costValue", gift.optInt("taohaoGold")).put("startTime", gift.getLong("startTime")));
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("search/thread", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				int fid = request.intParam("fid", 0);
				List<JSONObject> found = request.intParam("type", 0) == 1 ? new ArrayList<JSONObject>()
						: matching(server.rows("threads"), "title", request.param("wd"));
				for (JSONObject post : matching(server.rows("posts"), "message", request.param("wd"))) {
					JSONObject thread = server.find("threads", "tid", post.opt("tid"));
					if (thread != null && !found.contains(thread)) {
						found.add(thread);
					}
				}
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject thread : sorted(found, "dateline")) {
					if (fid <= 0 || thread.getInt("fid") == fid) {
						rows.add(new JSONObject().put("tid", thread.getInt("tid")).put("subject", thread.getString("title"))
								.put("author", thread.getString("author")).put("dateline", thread.getLong("dateline"))
								.put("replies", thread.optInt("replies")));
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
	}

	/** The rows whose key holds the word (all of them for none). */
	static List<JSONObject> matching(List<JSONObject> rows, String key, String word) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (word == null || row.optString(key).contains(word)) {
				found.add(row);
			}
		}
		return found;
	}

	/** The rows by the number under key, largest first. */
	static List<JSONObject> sorted(List<JSONObject> rows, final String key) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong(key), a.optLong(key));
			}
		});
		return rows;
	}
}
