package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stub server calls of the game area (test code), over the "games" and "tests" sections:
 * game/detail (pagename, else id) gives the game with fid, the forum of the same name (0: none);
 * game/attention (arcids, comma-separated) the followed games' current rows; game/remind (kfids)
 * each test game's open date (openTime) and status (1 once open); gift/hot (type "ka") the
 * recommended gifts of the gift section.
 */
public final class GameEndpoints implements StubServer.Endpoints {

	@Override
	public void register(final StubServer server) {
		server.handle("game/detail", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				String pagename = request.param("pagename");
				JSONObject game = pagename != null ? findGame(server, "packageName", pagename)
						: findGame(server, "id", request.param("id"));
				if (game == null) {
					throw new StubServer.ApiError(404, "no such game");
				}
				JSONObject forum = server.find("forums", "name", game.getString("name"));
				return new JSONObject(game.toString()).put("fid", forum == null ? 0 : forum.getInt("fid"));
			}
		});
		server.handle("game/attention", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONArray items = new JSONArray();
				for (String id : request.param("arcids").split(",")) {
					JSONObject game = findGame(server, "id", id);
					if (game != null) {
						items.put(new JSONObject().put("arcId", game.getLong("id")).put("title", game.getString("name"))
								.put("pageName", game.getString("packageName")).put("version", game.getString("version"))
								.put("size", game.getLong("size")).put("clicks", game.getLong("downloadCount"))
								.put("litPic", game.getString("iconUrl")).put("downUrl", game.getString("url")));
					}
				}
				return items;
			}
		});
		server.handle("game/remind", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONArray items = new JSONArray();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				for (String id : request.param("kfids").split(",")) {
					JSONObject game = server.find("tests", "id", id);
					if (game != null) {
						long pubDate = format.parse(game.getString("openTime")).getTime();
						items.put(new JSONObject().put("kfId", game.getLong("id")).put("pubDate", pubDate)
								.put("status", pubDate <= System.currentTimeMillis() ? 1 : 0));
					}
				}
				return items;
			}
		});
		server.handle("gift/hot", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) {
				JSONArray items = new JSONArray();
				for (JSONObject gift : server.rows("gifts")) {
					if ("ka".equals(request.param("type")) && gift.optBoolean("recommend")) {
						items.put(gift);
					}
				}
				return items;
			}
		});
	}

	private static JSONObject findGame(StubServer server, String key, String value) {
		JSONObject game = server.find("games", key, value);
		return game != null ? game : server.find("tests", key, value);
	}
}
