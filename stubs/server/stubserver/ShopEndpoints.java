package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stub server calls of the home and activity tabs (test code). search/forum: forums ("forums")
 * whose name holds "wd" (all for an empty one); type 2 only those with gifts. Shop items ("shop",
 * times in ms) of a list "type" (1 exchange, 2 draw); an item's status is 1 (ended) after its
 * endTime or without stock, else 0. shop/exchange takes the item's "price" in gold from the user;
 * an exchange always gets the item, a draw with "chance" percent; a gotten item's stock falls and
 * advances the user's accepted "shop" tasks. Tasks ("tasks") have a per-user state ("taskStates":
 * status 0 new, 1 accepted, 2 done, 3 rewarded; "done" of "total"): task/accept, and task/complete
 * pays a done task's "gold". app/recommend lists "apps".
 */
public final class ShopEndpoints implements StubServer.Endpoints {
	static final String NOT_ENOUGH = "余额不足";
	private final Random random = new Random();

	@Override
	public void register(final StubServer server) {
		server.handle("search/forum", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				String wd = request.param("wd") == null ? "" : request.param("wd");
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject forum : server.rows("forums")) {
					if (forum.getString("name").contains(wd)
							&& (request.intParam("type", 1) != 2 || forum.optInt("giftCount") > 0)) {
						rows.add(new JSONObject().put("fid", forum.getInt("fid")).put("name", forum.getString("name"))
								.put("icon", forum.optString("icon", server.url() + "img/forum" + forum.getInt("fid") + ".png")));
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("shop/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject item : server.rows("shop")) {
					if (item.getInt("type") == request.intParam("type", 1)) {
						rows.add(updateStatus(item));
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("shop/detail", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				return item(server, request.param("id"));
			}
		});
		server.handle("shop/exchange", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				JSONObject item = item(server, request.param("id"));
				if (item.getInt("status") == 1) {
					throw new StubServer.ApiError(3, "已结束");
				}
				int price = item.getInt("price");
				if (user.optInt("gold") < price) {
					throw new StubServer.ApiError(6, NOT_ENOUGH);
				}
				user.put("gold", user.optInt("gold") - price);
				boolean won = item.getInt("type") == 1 || random.nextInt(100) < item.optInt("chance");
				String message;
				if (won) {
					item.put("remainCount", item.getInt("remainCount") - 1);
					updateStatus(item);
					advanceTasks(server, user, "shop");
					message = "成功获得" + item.getString("title");
				} else {
					message = "很遗憾，没有抽中";
				}
				return new JSONObject().put("message", message + "，花费" + price + "金币，剩余" + user.getInt("gold") + "金币");
			}
		});
		server.handle("task/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject task : server.rows("tasks")) {
					JSONObject state = state(server, user, task);
					rows.add(new JSONObject(task.toString()).put("status", state.getInt("status")).put("done", state.getInt("done")));
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("task/accept", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				JSONObject task = task(server, request.param("id"));
				JSONObject state = state(server, user, task);
				if (state.getInt("status") != 0) {
					throw new StubServer.ApiError(1, "任务已领取");
				}
				state.put("status", state.getInt("done") >= task.getInt("total") ? 2 : 1);
				return null;
			}
		});
		server.handle("task/complete", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				JSONObject task = task(server, request.param("id"));
				JSONObject state = state(server, user, task);
				if (state.getInt("status") != 2) {
					throw new StubServer.ApiError(2, "任务尚未完成");
				}
				state.put("status", 3);
				user.put("gold", user.optInt("gold") + task.getInt("gold"));
				return null;
			}
		});
		server.handle("app/recommend", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) {
				return StubServer.page(server.rows("apps"), request.intParam("page", 1));
			}
		});
	}

	private static JSONObject item(StubServer server, String id) throws Exception {
		JSONObject item = server.find("shop", "id", id);
		if (item == null) {
			throw new StubServer.ApiError(1, "商品不存在");
		}
		return updateStatus(item);
	}

	private static JSONObject updateStatus(JSONObject item) throws JSONException {
		boolean open = System.currentTimeMillis() < item.getLong("endTime") && item.getInt("remainCount") > 0;
		return item.put("status", open ? 0 : 1);
	}

	private static JSONObject task(StubServer server, String id) throws Exception {
		JSONObject task = server.find("tasks", "id", id);
		if (task == null) {
			throw new StubServer.ApiError(1, "任务不存在");
		}
		return task;
	}

	/** The user's state row of a task, made (new, nothing done) on first use. */
	private static JSONObject state(StubServer server, JSONObject user, JSONObject task) throws JSONException {
		for (JSONObject state : server.rows("taskStates")) {
			if (state.getLong("uid") == user.getLong("uid") && state.getInt("id") == task.getInt("id")) {
				return state;
			}
		}
		JSONObject state = new JSONObject().put("uid", user.getLong("uid")).put("id", task.getInt("id"))
				.put("status", 0).put("done", 0);
		server.state().getJSONArray("taskStates").put(state);
		return state;
	}

	/** One more done for the user's accepted tasks of this action; a task that reaches its total is done. */
	private static void advanceTasks(StubServer server, JSONObject user, String action) throws JSONException {
		for (JSONObject task : server.rows("tasks")) {
			JSONObject state = state(server, user, task);
			if (action.equals(task.getString("action")) && state.getInt("status") == 1) {
				state.put("done", state.getInt("done") + 1);
				if (state.getInt("done") >= task.getInt("total")) {
					state.put("status", 2);
				}
			}
		}
	}
}
