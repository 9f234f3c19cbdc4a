/*
 * The stats array is created on the first report, then appended to on each call.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stub server calls of the downloads area (test code): stats/report (key, type: 1 followed,
 * 2 downloaded, 3 installed, 4 removed) is added to the state section "stats".
 */
public final class DownloadEndpoints implements StubServer.Endpoints {

	@Override
	public void register(final StubServer server) {
		server.handle("stats/report", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONArray stats = server.state().optJSONArray("stats");
				if (stats == null) {
					stats = new JSONArray();
					server.state().put("stats", stats);
				}
				stats.put(new JSONObject().put("key", request.param("key")).put("type", request.intParam("type", 0)));
				return null;
			}
		});
	}
}
