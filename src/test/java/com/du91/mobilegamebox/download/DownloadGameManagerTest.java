/*
 * Tests DownloadGameManager downloads against the test server. Each test registers a Recorder for
 * a game's TaskKey through a DownloadGameListenerSheet and waits until the recorded state reaches
 * the expected one. setUp gives the singleton an empty task map and marks it initialized, so it
 * loads no saved tasks. Tests also read the download provider's rows and the APK files left on
 * disk. The cases cover a download started from a button, handing a finished APK to the system
 * installer, pause with a ranged resume, restoring saved tasks, removal after install, the limit
 * of five running tasks, and a Content-Range that does not match.
 */
package com.du91.mobilegamebox.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Button;

import com.du91.mobilegamebox.LoadCallback;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.controller.DownloadButtonController;
import com.du91.mobilegamebox.controller.model.GameDownloadInfo;
import com.du91.mobilegamebox.download.provider.DownloadProviderContract;
import com.du91.mobilegamebox.download.util.FileUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadGameManagerTest {

	/** The last state a task sent. */
	static final class Recorder implements DownloadProgressListener {
		/**
		 * volatile so the test thread, polling in waitFor, sees writes made on whichever thread
		 * calls the listener.
		 */
		volatile String state = "";
		/**
		 * current is the byte count from the latest onDownloading call, and progressCalls counts
		 * those calls.
		 */
		long current;
		int progressCalls;

		public void onQueueing(long current, long total) { state = "queueing"; }
		public void onDownloading(long current, long total) { state = "downloading"; this.current = current; progressCalls++; }
		/**
		 * paused separates a stop the user asked for from a download error, which the tests check
		 * differently.
		 */
		public void onFailed(boolean paused) { state = paused ? "paused" : "failed"; }
		public void onSuccess() { state = "done"; }
		public void onSilenceInstalling() { state = "installing"; }
		public void onInvalid() { state = "invalid"; }
		public void onUnavailable() { state = "none"; }
	}

	private StubServer server;
	private Application context;
	private DownloadGameManager manager;
	private DownloadGameListenerSheet sheet;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		context = RuntimeEnvironment.getApplication();
		manager = DownloadGameManager.getInstance();
		// An empty map plus initialized=true means each test starts with no tasks and no load from
		// the provider; savedTasksAreRestoredAtStart undoes both to test that load.
		manager.taskMap = new HashMap();
		manager.initialized = true;
		sheet = DownloadGameListenerSheet.createSheet();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private GameInfo game(String pkg, int version, long size, String url) {
		GameInfo game = new GameInfo();
		game.setLabel(pkg);
		game.setPackageName(pkg);
		game.setVersionCode(version);
		game.setSizeBytes(size);
		game.setDownloadUrl(url);
		game.setExtra(new GameStat());
		return game;
	}

	private GameInfo game(JSONObject row) {
		// Copies a server table row's package, version, size and URL, so the game matches a file
		// the server serves.
		return game(row.optString("packageName"), row.optInt("versionCode"), row.optLong("size"), row.optString("url"));
	}

	private Recorder watch(GameInfo game) {
		Recorder recorder = new Recorder();
		sheet.registerListener(context, TaskKey.fromGameInfo(game), recorder);
		return recorder;
	}

	private static void waitState(final Recorder recorder, final String state) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			public boolean done() {
				return recorder.state.equals(state);
			}
		});
	}

	/**
	 * Counts only completed rows for the package in the download provider.
	 */
	private int rows(String pkg) {
		Cursor cursor = context.getContentResolver().query(DownloadProviderContract.CONTENT_URI, null,
				"package_name=? AND download_complete=1", new String[]{pkg}, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private static void fill(String path, int length) throws IOException {
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			// The byte at offset i is i % 251, the same pattern the slow handler writes, so any
			// offset can be checked against its position; offset 1000, for example, holds 247.
			bytes[i] = (byte) (i % 251);
		}
		FileOutputStream out = new FileOutputStream(path);
		out.write(bytes);
		out.close();
	}

	@Test
	public void buttonDownloadsAGameWithProgressToDone() throws Exception {
		GameDownloadInfo info = new GameDownloadInfo();
		info.name = "星际坦克";
		info.packageName = "com.example.startank";
		info.versionCode = 12;
		info.size = 2097152;
		info.url = server.url() + "files/com.example.startank.apk";
		DownloadButtonController controller = new DownloadButtonController(context, sheet);
		Button button = (Button) controller.createView(context);
		controller.bind(info);
		assertEquals(context.getString(R.string.download_start), button.getText().toString());
		Recorder recorder = watch(game(info.packageName, 12, info.size, info.url));

		button.performClick();
		waitState(recorder, "done");

		// More than 50 progress callbacks shows that progress was reported while the file arrived,
		// not only once at the end.
		assertTrue(recorder.progressCalls > 50);
		assertEquals(context.getString(R.string.download_install), button.getText().toString());
		// The APK on disk must be exactly the declared size.
		assertEquals(2097152, new File(FileUtils.getApkPath(context, info.packageName, 12)).length());
		assertEquals(1, rows(info.packageName));
		// Waits for the server to record a stats entry whose first element has type 2, which the
		// client sends after the download.
		TestServer.waitFor(new TestServer.Condition() {
			public boolean done() {
				JSONArray stats = server.state().optJSONArray("stats");
				return stats != null && stats.optJSONObject(0).optInt("type") == 2;
			}
		});
	}

	@Test
	public void finishedDownloadOpensTheSystemInstaller() throws Exception {
		// Row 3 of the server's games table supplies a game the server has a file for.
		GameInfo game = game(server.rows("games").get(3));
		Recorder recorder = watch(game);
		manager.startDownloadTask(context, game);
		waitState(recorder, "done");

		manager.promptRootInstall(context, TaskKey.fromGameInfo(game));

		// not rooted: no silent-install dialog, straight to the installer
		assertNull(ShadowDialog.getLatestDialog());
		Intent intent = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals(FileUtils.getApkPath(context, game.getPackageName(), game.getVersionCode()), intent.getData().getPath());
	}

	@Test
	public void pausedDownloadStopsReadingAndResumesFromItsPartialLength() throws Exception {
		// 100 * 65536 = 6553600 bytes, so size / 100 is 65536, exactly one percent.
		final int size = 100 * 65536; // progress is reported at each whole percent
		final List<String> ranges = new ArrayList<String>();
		// served counts only bytes written to the first, unranged request.
		final int[] served = {0};
		// gate holds the first response at one percent until the test has paused the task.
		final CountDownLatch gate = new CountDownLatch(1);
		server.handleRaw("slow/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String range = exchange.getRequestHeaders().getFirst("Range");
				ranges.add(String.valueOf(range));
				// Removing all non-digits from "bytes=N-" leaves N, which only works for an
				// open-ended range as the client sends it.
				int start = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
				if (range != null) {
					exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (size - 1) + "/" + size);
				}
				// The declared length is what remains after start; a resume at 65536 declares
				// 6553600 - 65536 = 6488064 bytes.
				exchange.sendResponseHeaders(range == null ? 200 : 206, size - start);
				OutputStream out = exchange.getResponseBody();
				for (int i = start; i < size; i++) {
					// At byte 65536 the unranged response flushes what it has written and blocks,
					// so the client can read up to one percent.
					if (i == size / 100 && range == null) {
						out.flush();
						try {
							gate.await();
						} catch (InterruptedException e) {
							throw new IOException(e);
						}
					}
					out.write(i % 251);
					served[0] += range == null ? 1 : 0;
				}
				out.close();
			}
		});
		final GameInfo game = game("com.example.slow", 1, size, server.url() + "slow/game.apk");
		final Recorder recorder = watch(game);
		manager.startDownloadTask(context, game);
		TestServer.waitFor(new TestServer.Condition() {
			public boolean done() {
				return recorder.current >= size / 100;
			}
		});

		manager.pauseTask(context, TaskKey.fromGameInfo(game));
		assertEquals("paused", recorder.state);
		// Releasing the gate lets the first handler write the rest, while the paused task has
		// stopped reading.
		gate.countDown();
		// 继续 takes as soon as the stopped download has let go, having read little more
		TestServer.waitFor(new TestServer.Condition() {
			public boolean done() {
				// startDownloadTask is called again on each poll until the server has logged a
				// second request.
				manager.startDownloadTask(context, game);
				return ranges.size() == 2;
			}
		});
		// size / 50 is two percent, 131072 bytes; the first response must have sent less than
		// that, so the paused reader stopped soon after the gate opened.
		assertTrue(served[0] < size / 50);
		waitState(recorder, "done");

		// The resume asks from exactly 65536, the partial length kept on disk.
		assertEquals("bytes=" + size / 100 + "-", ranges.get(1));
		RandomAccessFile apk = new RandomAccessFile(FileUtils.getApkPath(context, game.getPackageName(), 1), "r");
		assertEquals(size, apk.length());
		// Offset 66536 must hold 66536 % 251 = 21, showing the resumed bytes landed at their own
		// offsets.
		apk.seek(size / 100 + 1000);
		assertEquals((size / 100 + 1000) % 251, apk.read());
		apk.close();
	}

	@Test
	public void savedTasksAreRestoredAtStart() throws Exception {
		GameInfo done = game("com.example.done", 1, 10, "http://x/done.apk");
		GameInfo partial = game("com.example.partial", 1, 10, "http://x/partial.apk");
		GameInfo installed = game("com.example.installed", 5, 10, "http://x/installed.apk");
		// Saves three queued tasks to the provider; their URLs are never fetched.
		DownloadTask.newQueueingTask(context, done);
		DownloadTask.newQueueingTask(context, partial);
		DownloadTask.newQueueingTask(context, installed);
		// Marks every saved row except the partial one as complete.
		ContentValues complete = new ContentValues();
		complete.put("download_complete", 1);
		context.getContentResolver().update(DownloadProviderContract.CONTENT_URI, complete, "package_name<>?",
				new String[]{"com.example.partial"});
		String installedApk = FileUtils.getApkPath(context, "com.example.installed", 5);
		// The installed game gets an APK on disk and an installed package of the same version 5,
		// so loading should drop its task, row and file.
		fill(installedApk, 10);
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.installed";
		info.versionCode = 5;
		shadowOf(context.getPackageManager()).installPackage(info);
		// Clearing the map and the flag makes loadTasks read the provider as it would at app
		// start.
		manager.taskMap = null;
		manager.initialized = false;
		Recorder doneRecorder = watch(done);
		Recorder partialRecorder = watch(partial);
		Recorder installedRecorder = watch(installed);
		final boolean[] loaded = {false};

		manager.loadTasks(context, new LoadCallback() {
			public void onLoaded() {
				loaded[0] = true;
			}
		});
		TestServer.waitFor(new TestServer.Condition() {
			public boolean done() {
				return loaded[0];
			}
		});
		// dispatchListener replays each restored task's state to its recorder: complete gives
		// done, unfinished gives paused, and the dropped installed task gives none.
		DownloadGameListenerSheet.dispatchListener(context, TaskKey.fromGameInfo(done), doneRecorder);
		DownloadGameListenerSheet.dispatchListener(context, TaskKey.fromGameInfo(partial), partialRecorder);
		DownloadGameListenerSheet.dispatchListener(context, TaskKey.fromGameInfo(installed), installedRecorder);

		assertEquals("done", doneRecorder.state);
		assertEquals("paused", partialRecorder.state);
		assertEquals("none", installedRecorder.state);
		assertEquals(0, rows("com.example.installed"));
		assertFalse(new File(installedApk).exists());
	}

	@Test
	public void installedPackageLeavesTheTaskList() throws Exception {
		// Row 1 of the server's games table supplies a game the server has a file for.
		GameInfo game = game(server.rows("games").get(1));
		Recorder recorder = watch(game);
		manager.startDownloadTask(context, game);
		waitState(recorder, "done");

		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.getPackageName()));
		// the manifest's receiver for it (Robolectric delivers no data-scheme broadcast to manifest receivers)
		ResolveInfo receiver = context.getPackageManager().queryBroadcastReceivers(added, 0).get(0);
		((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(context, added);

		// The package-added receiver marks the task invalid and removes it from the task list and
		// the provider.
		assertEquals("invalid", recorder.state);
		assertTrue(manager.getTaskInfos().isEmpty());
		assertEquals(0, rows(game.getPackageName()));
	}

	@Test
	public void atMostFiveRunAndTheSixthWaits() throws Exception {
		// The games and tests tables together supply at least six rows, and six tasks are started
		// at once.
		List<JSONObject> games = server.rows("games");
		games.addAll(server.rows("tests"));
		List<Recorder> recorders = new ArrayList<Recorder>();
		for (int i = 0; i < 6; i++) {
			GameInfo game = game(games.get(i));
			recorders.add(watch(game));
			manager.startDownloadTask(context, game);
		}

		// Checked right after the starts: the first five report downloading and the sixth
		// queueing. All six must then finish, so the sixth starts once a slot frees.
		for (int i = 0; i < 5; i++) {
			assertEquals("downloading", recorders.get(i).state);
		}
		assertEquals("queueing", recorders.get(5).state);
		for (Recorder recorder : recorders) {
			waitState(recorder, "done");
		}
	}

	@Test
	public void contentRangeNotAtThePartialLengthFailsTheTask() throws Exception {
		server.handleRaw("norange/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// The range starts at 0 while the client already holds 10 bytes.
				exchange.getResponseHeaders().set("Content-Range", "bytes 0-99/100");
				StubServer.send(exchange, 206, "application/octet-stream", new byte[100]);
			}
		});
		GameInfo game = game("com.example.norange", 1, 100, server.url() + "norange/game.apk");
		// Ten bytes in the temp file make the client resume from offset 10. The response's range
		// from 0 does not match, so the task ends failed, not done.
		fill(FileUtils.getTempPath(context, game.getPackageName(), 1), 10);
		Recorder recorder = watch(game);

		manager.startDownloadTask(context, game);

		waitState(recorder, "failed");
	}
}
