package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Stub server gift calls (test code). Gifts ("gifts", times in seconds) have a stock ("total",
 * "remain") and the codes handed out ("codes": {code, uid}); a gift's status ("type") is 0 before
 * startTime, 3 after endTime, else 1 while codes remain and 2 (tao: codes already handed out are
 * shared) when none remain. A code costs "gold" or "moe" of the user (either; none when both are
 * 0), a tao code "taohaoGold" gold. Calls: gift/detail, gift/obtain (may the user obtain one?),
 * gift/validate (a check question), gift/code (hands out a code: new after the question is
 * answered, or a tao code), gift/codes (tao codes), gift/forum (a forum's gifts), gift/status
 * (states of ordered gifts), gift/signed (an account's codes), privilege/all and privilege/mine
 * (privileges up to the user's "level").
 */
public final class GiftEndpoints implements StubServer.Endpoints {
	/** The message the app matches to show its "not enough gold" view. */
	static final String NOT_ENOUGH = "余额不足";
	private final Random random = new Random();

	@Override
	public void register(final StubServer server) {
		for (JSONObject gift : server.rows("gifts")) {
			updateStatus(gift);
		}
		server.handle("gift/detail", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject gift = gift(server, request.param("id"));
				JSONArray items = new JSONArray();
				for (JSONObject other : server.rows("gifts")) {
					if (other.optLong("fid") == gift.optLong("fid")) {
						items.put(other);
					}
				}
				return new JSONObject(gift.toString()).put("status", gift.getInt("type"))
						.put("used", gift.getInt("total") - gift.getInt("remain"))
						.put("imageUrl", gift.optString("iconUrl")).put("items", items);
			}
		});
		server.handle("gift/obtain", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				JSONObject gift = gift(server, request.param("id"));
				checkObtain(user, gift);
				if (!canPay(user, gift.optInt("gold"), gift.optInt("moe"))) {
					throw new StubServer.ApiError(6, NOT_ENOUGH);
				}
				return null;
			}
		});
		server.handle("gift/validate", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				AccountEndpoints.user(server, request);
				int a = 1 + random.nextInt(9);
				int b = 1 + random.nextInt(9);
				String value = Long.toHexString(random.nextLong());
				if (!server.state().has("validations")) {
					server.state().put("validations", new JSONObject());
				}
				server.state().getJSONObject("validations").put(value, a + b);
				return new JSONObject().put("value", value).put("title", "请回答：" + a + " + " + b + " = ?")
						.put("message", "输入答案");
			}
		});
		server.handle("gift/code", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				JSONObject gift = gift(server, request.param("id"));
				JSONArray codes = gift.getJSONArray("codes");
				if (gift.getInt("type") == 2) {
					if (codes.length() == 0) {
						throw new StubServer.ApiError(5, "暂无可淘的号");
					}
					pay(user, gift.optInt("taohaoGold"), 0);
					return new JSONObject().put("code", codes.getJSONObject(random.nextInt(codes.length())).getString("code"));
				}
				String value = request.param("value");
				if (value != null) {
					// the app sends "/" as "\/"
					JSONObject validations = server.state().optJSONObject("validations");
					Object answer = validations == null ? null : validations.remove(value.replace("\\/", "/"));
					if (answer == null || !String.valueOf(answer).equals(request.param("answer"))) {
						throw new StubServer.ApiError(7, "验证失败");
					}
				}
				checkObtain(user, gift);
				pay(user, gift.optInt("gold"), gift.optInt("moe"));
				String code = "G" + gift.getLong("id") + "-" + Integer.toHexString(0x10000 + random.nextInt(0xf0000)).toUpperCase();
				codes.put(new JSONObject().put("code", code).put("uid", user.getLong("uid")));
				gift.put("remain", gift.getInt("remain") - 1);
				updateStatus(gift);
				return new JSONObject().put("code", code);
			}
		});
		server.handle("gift/codes", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				List<Object> codes = new ArrayList<Object>();
				JSONArray issued = gift(server, request.param("fid")).getJSONArray("codes");
				for (int i = 0; i < issued.length(); i++) {
					codes.add(new JSONObject().put("code", issued.getJSONObject(i).getString("code")));
				}
				Collections.shuffle(codes, random);
				return new JSONObject().put("codes", new JSONArray(codes.subList(0, Math.min(5, codes.size()))));
			}
		});
		server.handle("gift/forum", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject gift : server.rows("gifts")) {
					updateStatus(gift);
					if (String.valueOf(gift.optLong("fid")).equals(request.param("fid"))) {
						rows.add(new JSONObject().put("id", gift.getLong("id")).put("name", gift.getString("name"))
								.put("status", gift.getInt("type")).put("total", gift.getInt("total"))
								.put("sent", gift.getInt("total") - gift.getInt("remain")));
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("gift/status", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONArray content = new JSONArray();
				for (String id : request.param("ids").split(",")) {
					JSONObject gift = server.find("gifts", "id", id);
					if (gift != null) {
						updateStatus(gift);
						content.put(new JSONObject().put("fid", gift.getLong("id")).put("status", gift.getInt("type"))
								.put("startTime", gift.getLong("startTime")).put("endTime", gift.getLong("endTime")));
					}
				}
				return new JSONObject().put("content", content);
			}
		});
		server.handle("gift/signed", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = server.find("users", "username", request.param("account"));
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject gift : server.rows("gifts")) {
					JSONArray codes = gift.getJSONArray("codes");
					for (int i = 0; user != null && i < codes.length(); i++) {
						if (codes.getJSONObject(i).getLong("uid") == user.getLong("uid")) {
							rows.add(new JSONObject().put("id", gift.getLong("id")).put("name", gift.getString("name"))
									.put("code", codes.getJSONObject(i).getString("code")));
						}
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
		server.handle("privilege/all", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) {
				return StubServer.page(server.rows("privileges"), request.intParam("page", 1));
			}
		});
		server.handle("privilege/mine", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject privilege : server.rows("privileges")) {
					if (privilege.getInt("level") <= user.optInt("level")) {
						rows.add(privilege);
					}
				}
				return StubServer.page(rows, request.intParam("page", 1));
			}
		});
	}

	private static JSONObject gift(StubServer server, String id) throws StubServer.ApiError {
		JSONObject gift = server.find("gifts", "id", id);
		if (gift == null) {
			throw new StubServer.ApiError(1, "礼包不存在");
		}
		updateStatus(gift);
		return gift;
	}

	private static void updateStatus(JSONObject gift) {
		long now = System.currentTimeMillis() / 1000;
		int status = now < gift.optLong("startTime") ? 0 : now > gift.optLong("endTime") ? 3 : gift.optInt("remain") > 0 ? 1 : 2;
		try {
			gift.put("type", status);
			if (!gift.has("codes")) {
				gift.put("codes", new JSONArray());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The rules before a new code: open, not ended, one per user, stock left. */
	private static void checkObtain(JSONObject user, JSONObject gift) throws JSONException, StubServer.ApiError {
		if (gift.getInt("type") == 0) {
			throw new StubServer.ApiError(2, "礼包尚未开始");
		}
		if (gift.getInt("type") == 3) {
			throw new StubServer.ApiError(3, "礼包已结束");
		}
		JSONArray codes = gift.getJSONArray("codes");
		for (int i = 0; i < codes.length(); i++) {
			if (codes.getJSONObject(i).getLong("uid") == user.getLong("uid")) {
				throw new StubServer.ApiError(4, "你已领过该礼包");
			}
		}
		if (gift.getInt("remain") <= 0) {
			throw new StubServer.ApiError(5, "礼包已领完");
		}
	}

	private static boolean canPay(JSONObject user, int gold, int moe) {
		return gold <= 0 && moe <= 0 || gold > 0 && user.optInt("gold") >= gold || moe > 0 && user.optInt("moe") >= moe;
	}

	/** Takes the gold if there is enough, else the moe. */
	private static void pay(JSONObject user, int gold, int moe) throws JSONException, StubServer.ApiError {
		if (!canPay(user, gold, moe)) {
			throw new StubServer.ApiError(6, NOT_ENOUGH);
		}
		if (gold > 0 && user.optInt("gold") >= gold) {
			user.put("gold", user.optInt("gold") - gold);
		} else if (moe > 0) {
			user.put("moe", user.optInt("moe") - moe);
		}
	}
}
