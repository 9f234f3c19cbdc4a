package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stub server calls of the main screen's lists (test code), each paged by "page":
 * game/sort (type game_px: most downloaded first, game_pg: best score first) from "games",
 * game/test (category, tag) from "tests", gift/list (type 0 all, newest first; 1 recommended;
 * 2 exclusive; category if not empty) from "gifts".
 */
public final class ListEndpoints implements StubServer.Endpoints {

	@Override
	public void register(final StubServer server) {
		server.handle("game/sort", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) {
				List<JSONObject> rows = server.rows("games");
				sortDescending(rows, "game_pg".equals(request.param("type")) ? "score" : "downloadCount");
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("game/test", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject row : server.rows("tests")) {
					if (row.optString("category").equals(request.param("category"))
							&& row.optString("tag").equals(request.param("tag"))) {
						rows.add(row);
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("gift/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) {
				int type = request.intParam("type", 0);
				String category = request.param("category");
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject row : server.rows("gifts")) {
					if ((type == 0 || row.optBoolean(type == 1 ? "recommend" : "exclusive"))
							&& (category == null || category.length() == 0 || category.equals(row.optString("category")))) {
						rows.add(row);
					}
				}
				if (type == 0) {
					sortDescending(rows, "startTime");
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
	}

	private static void sortDescending(List<JSONObject> rows, final String key) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Double.compare(b.optDouble(key, 0), a.optDouble(key, 0));
			}
		});
	}
}
