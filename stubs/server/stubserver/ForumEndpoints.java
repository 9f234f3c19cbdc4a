package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server forum calls (test code). Forums ("forums"), their threads ("threads": topLevel > 0
 * pins; "threadInfo" their status, open for a new one) and the threads' posts ("posts", floor 1
 * being the thread's own text) live in the state.
 * Uploaded files (forum/upload, or a voice reply's "Filedata") stay in memory and are served at
 * forum/attach/AID. Calls: forum/threads, forum/posts (paged), forum/upload, forum/newthread,
 * forum/newreply (form or multipart), forum/accuse ("accusations"), forum/applyadmin
 * ("adminApplications"), forum/delthread (author or admin). A thread's favorite count comes from
 * "favorites" (PersonalEndpoints). Posting calls need a signed-in token.
 */
public final class ForumEndpoints implements StubServer.Endpoints {
	private final Map<String, byte[]> attachments = new HashMap<String, byte[]>();

	@Override
	public void register(final StubServer server) {
		server.handle("forum/threads", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject forum = server.find("forums", "fid", request.param("fid"));
				if (forum == null) {
					throw new StubServer.ApiError(50002, "版块不存在");
				}
				List<JSONObject> threads = new ArrayList<JSONObject>();
				for (JSONObject thread : server.rows("threads")) {
					if (thread.optInt("fid") == forum.optInt("fid")) {
						threads.add(thread);
					}
				}
				Collections.sort(threads, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						int pinned = b.optInt("topLevel") - a.optInt("topLevel");
						return pinned != 0 ? pinned : Long.compare(b.optLong("dateline"), a.optLong("dateline"));
					}
				});
				JSONObject info = new JSONObject(forum.toString()).put("threadCount", threads.size());
				return new JSONObject().put("forumInfo", info)
						.put("threads", StubServer.page(threads, request.intParam("page", 1)).get("items"));
			}
		});
		server.handle("forum/posts", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject thread = thread(server, request.param("tid"));
				List<JSONObject> posts = new ArrayList<JSONObject>();
				int floor = 0;
				int authorId = request.intParam("authorid", 0);
				for (JSONObject post : server.rows("posts")) {
					if (post.optInt("tid") != thread.optInt("tid")) {
						continue;
					}
					floor++;
					if ((authorId <= 0 || post.optInt("authorId") == authorId)
							&& floor >= request.intParam("postno", 0)) {
						posts.add(shown(server, post, floor));
					}
				}
				if (request.intParam("ordertype", 0) == 1) {
					Collections.reverse(posts);
				}
				int page = request.intParam("page", 1);
				JSONObject detail = new JSONObject().put("forumId", thread.optInt("fid"))
						.put("threadTitle", thread.optString("title")).put("threadContent", thread.optString("message"))
						.put("authorId", thread.optInt("authorId")).put("replyCount", thread.optInt("replies"))
						.put("lastIndex", Math.min(posts.size(), page * StubServer.PAGE_SIZE))
						.put("favoriteCount", favorites(server, "thread", thread.optInt("tid")))
						.put("threadInfo", thread.optJSONObject("threadInfo"));
				return new JSONObject().put("threadDetail", detail)
						.put("posts", StubServer.page(posts, page).get("items"));
			}
		});
		server.handle("forum/upload", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				byte[] file = multipart(request);
				AccountEndpoints.user(server, request);
				return new JSONObject().put("aid", store(file));
			}
		});
		server.handleRaw("forum/attach/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] file;
				synchronized (server) {
					file = attachments.get(exchange.getRequestURI().getPath().replaceFirst(".*/", ""));
				}
				if (file == null) {
					StubServer.send(exchange, 404, "text/plain", "no file".getBytes("UTF-8"));
				} else {
					StubServer.send(exchange, 200, "application/octet-stream", file);
				}
			}
		});
		server.handle("forum/newthread", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				if (server.find("forums", "fid", request.param("fid")) == null) {
					throw new StubServer.ApiError(50002, "版块不存在");
				}
				if (empty(request.param("subject")) || empty(request.param("message"))) {
					throw new StubServer.ApiError(1, "标题和内容不能为空");
				}
				int tid = 1;
				for (JSONObject thread : server.rows("threads")) {
					tid = Math.max(tid, thread.optInt("tid") + 1);
				}
				server.state().getJSONArray("threads").put(new JSONObject().put("tid", tid)
						.put("fid", Integer.parseInt(request.param("fid"))).put("title", request.param("subject"))
						.put("message", request.param("message")).put("authorId", user.getInt("uid"))
						.put("author", user.optString("nickname")).put("topLevel", 0).put("replies", 0)
						.put("dateline", System.currentTimeMillis())
						.put("threadInfo", new JSONObject().put("status", "end").put("statusValue", 1)));
				addPost(server, user, tid, request.param("message"), request.param("images"), null);
				return new JSONObject().put("tid", tid);
			}
		});
		server.handle("forum/newreply", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				byte[] voice = multipart(request);
				JSONObject user = AccountEndpoints.user(server, request);
				JSONObject thread = thread(server, request.param("tid"));
				if (empty(request.param("message")) && voice == null) {
					throw new StubServer.ApiError(1, "回复内容不能为空");
				}
				thread.put("replies", thread.optInt("replies") + 1);
				return new JSONObject().put("pid", addPost(server, user, thread.getInt("tid"),
						request.param("message"), request.param("images"), voice == null ? null : store(voice)));
			}
		});
		server.handle("forum/accuse", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				append(server, "accusations", new JSONObject().put("uid", user.getInt("uid"))
						.put("rid", request.intParam("rid", 0)).put("rtype", request.param("rtype"))
						.put("reason", request.intParam("reason", 0)).put("message", request.param("message")));
				return null;
			}
		});
		server.handle("forum/applyadmin", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				if (empty(request.param("content"))) {
					throw new StubServer.ApiError(1, "请填写申请理由");
				}
				append(server, "adminApplications", new JSONObject().put("uid", user.getInt("uid"))
						.put("fid", request.intParam("fid", 0)).put("content", request.param("content")));
				return null;
			}
		});
		server.handle("forum/delthread", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				JSONObject user = AccountEndpoints.user(server, request);
				JSONObject thread = thread(server, request.param("tid"));
				if (thread.optInt("authorId") != user.optInt("uid") && !user.optBoolean("admin")) {
					throw new StubServer.ApiError(3, "没有权限删除");
				}
				JSONArray threads = server.state().getJSONArray("threads");
				for (int i = 0; i < threads.length(); i++) {
					if (threads.getJSONObject(i) == thread) {
						threads.remove(i);
						break;
					}
				}
				return null;
			}
		});
	}

	private static JSONObject thread(StubServer server, String tid) throws StubServer.ApiError {
		JSONObject thread = server.find("threads", "tid", tid);
		if (thread == null) {
			throw new StubServer.ApiError(50003, "帖子不存在");
		}
		return thread;
	}

	/** A post as the app reads it: its floor, and its files as addresses. */
	private static JSONObject shown(StubServer server, JSONObject post, int floor) throws Exception {
		JSONArray images = new JSONArray();
		JSONArray aids = post.optJSONArray("images");
		for (int i = 0; aids != null && i < aids.length(); i++) {
			images.put(server.url() + "forum/attach/" + aids.getString(i));
		}
		JSONObject shown = new JSONObject(post.toString()).put("postId", post.optInt("pid")).put("floor", floor)
				.put("images", images);
		if (post.has("voice")) {
			shown.put("voiceUrl", server.url() + "forum/attach/" + post.getString("voice"));
		}
		return shown;
	}

	private static int addPost(StubServer server, JSONObject user, int tid, String message, String images,
			String voice) throws Exception {
		int pid = 1;
		for (JSONObject post : server.rows("posts")) {
			pid = Math.max(pid, post.optInt("pid") + 1);
		}
		JSONArray aids = new JSONArray();
		for (String aid : empty(images) ? new String[0] : images.split(",")) {
			aids.put(aid);
		}
		JSONObject post = new JSONObject().put("pid", pid).put("tid", tid).put("authorId", user.getInt("uid"))
				.put("author", user.optString("nickname")).put("avatar", user.optString("avatar"))
				.put("message", message == null ? "" : message).put("dateline", System.currentTimeMillis())
				.put("images", aids);
		if (voice != null) {
			post.put("voice", voice);
		}
		append(server, "posts", post);
		return pid;
	}

	private static int favorites(StubServer server, String type, int id) {
		int count = 0;
		for (JSONObject favorite : server.rows("favorites")) {
			if (favorite.optString("type").equals(type) && favorite.optInt("targetId") == id) {
				count++;
			}
		}
		return count;
	}

	private static void append(StubServer server, String section, JSONObject row) throws Exception {
		if (!server.state().has(section)) {
			server.state().put(section, new JSONArray());
		}
		server.state().getJSONArray(section).put(row);
	}

	private static boolean empty(String text) {
		return text == null || text.length() == 0;
	}

	private String store(byte[] file) {
		String aid = String.valueOf(attachments.size() + 1);
		attachments.put(aid, file);
		return aid;
	}

	/**
	 * Reads a multipart/form-data body: its text parts join the request's params, its file part
	 * (the one with a filename) is returned. Other bodies give null.
	 */
	private static byte[] multipart(StubServer.Request request) throws Exception {
		String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.startsWith("multipart/form-data")) {
			return null;
		}
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		String body = new String(request.body, "ISO-8859-1");
		byte[] file = null;
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String content = part.substring(split + 4, part.length() - 2);
			String name = headers.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				file = content.getBytes("ISO-8859-1");
			} else {
				request.params.put(name, new String(content.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
		return file;
	}
}
