/*
 * Robolectric tests that drive the forum screens against a stub server started fresh for each
 * test: the forum's thread list, a thread's posts, replies with text, photo or voice, new threads,
 * reports and the sign-in gate. Each test opens an activity from string extras, waits with
 * TestServer.waitFor until a loader or adapter holds the expected data, then checks views, toasts
 * or the next started activity. Every test begins signed out, and the ones that post call
 * TestLogin.signIn before opening a screen. A test may swap a server handler with server.handle,
 * and ForumEndpoints.register puts the default handlers back.
 */
package com.du91.mobilegamebox.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.LoginActivity;
import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.common.ImageViewerActivity;
import com.du91.mobilegamebox.forum.entity.Post;
import com.du91.mobilegamebox.forum.model.ForumThread;
import com.du91.mobilegamebox.forum.view.ExpandableTopThreadsView;
import com.du91.mobilegamebox.voice.core.VoiceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import stubserver.ForumEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForumScreensTest {
	/**
	 * Started before and stopped after every test, so no test sees another's rows; tests read and
	 * change its state through state() and rows().
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// Logging out after the server starts means each test begins signed out, whatever an
		// earlier test left behind.
		AccountManager.getInstance().logout();
	}

	@After
	public void tearDown() {
		// Stopping here lets the next test's TestServer.start build a new server with new state.
		server.stop();
	}

	/**
	 * setup() takes the activity through create, start and resume, so the returned activity has
	 * its views and has begun loading.
	 */
	private static <T extends Activity> T open(Class<T> type, String... extras) {
		return Robolectric.buildActivity(type, intent(type, extras)).setup().get();
	}

	/**
	 * Extras are read as key and value pairs in order: ("fid", "11", "title", "") puts fid=11 and
	 * an empty title. An odd count fails on extras[i + 1] with an index error. Only String extras
	 * can be given this way.
	 */
	private static Intent intent(Class<?> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	/**
	 * recreate() rebuilds the activity from its saved state, as on a turn of the screen, and
	 * idling the main looper lets pending fragment transactions commit. If the rebuilt activity
	 * added a new page on top of the restored one, the count would be 2 instead of 1.
	 */
	private static void turnKeepsOnePage(Class<? extends FragmentActivity> type, Class<?> page, Intent intent) {
		FragmentActivity activity = Robolectric.buildActivity(type, intent).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
		assertTrue(page.isInstance(fragment(activity, page)));
	}

	private static <T> T fragment(FragmentActivity activity, Class<T> type) {
		// Pages are tagged with their class's simple name. Class.cast passes a missing tag through
		// as null and throws if the tag holds another type.
		return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
	}

	private static ForumThreadFragment forumPage(final FragmentActivity activity) throws Exception {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// A non-null getData() means the first thread list has come back from the server.
				return fragment(activity, ForumThreadFragment.class).threadLoader.getData() != null;
			}
		});
		// The page is looked up again after the wait instead of being kept from before it.
		return fragment(activity, ForumThreadFragment.class);
	}

	private static ForumDetailFragment threadPage(final FragmentActivity activity, final int posts) throws Exception {
		// The page is taken once, before the wait, so the wait watches that same instance.
		final ForumDetailFragment page = fragment(activity, ForumDetailFragment.class);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// Waiting for an exact count lets callers wait for the first load (2) and then for
				// a new reply (3) with one helper.
				return page.postAdapter != null && page.postAdapter.getCount() == posts;
			}
		});
		return page;
	}

	private static Post lastPost(ForumDetailFragment page) {
		// The newest floor is the adapter's last item; on an empty adapter the index would be -1.
		return (Post) page.postAdapter.getItem(page.postAdapter.getCount() - 1);
	}

	private static void pull(View list) {
		// A press at y 1 and a release at y 2000 with nothing in between stand for a long drag
		// down the list, which these tests use to make the list refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 2000, 0));
	}

	private static View popupItem(int id) {
		// This is the most recent popup the shadow application recorded, so it must be called
		// after the menu button has opened it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	/** The forum page shows the forum's info, its pinned thread above, the other threads listed. */
	@Test
	public void forumPageListsThreadsAndPinnedThreads() throws Exception {
		// The title extra is empty, so both headings below can only come from the server's forum
		// info.
		ForumThreadActivity activity = open(ForumThreadActivity.class, "fid", "11", "title", "");
		ForumThreadFragment page = forumPage(activity);

		assertEquals("星际坦克", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
		assertEquals("星际坦克", ((TextView) activity.findViewById(R.id.forum_info_name)).getText().toString());
		ViewGroup pinned = (ViewGroup) activity.findViewById(R.id.threads_container);
		// The pinned thread sits in the pinned container and is not counted by threadLoader, which
		// holds only the one ordinary thread.
		assertEquals(1, pinned.getChildCount());
		assertEquals("新手坦克怎么选？", ((TextView) pinned.getChildAt(0)).getText().toString());
		assertEquals(1, page.threadLoader.getCount());
		assertEquals("护盾叠加的问题", ((ForumThread) page.threadLoader.getItem(0)).title);

		// Tapping the pinned thread must open its detail screen with the thread id as a String
		// extra.
		pinned.getChildAt(0).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForumDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("tid"));
	}

	/** Turned, a screen keeps the one page it restores, still found by its tag. */
	@Test
	public void turnedScreensKeepOnePage() throws Exception {
		turnKeepsOnePage(ForumThreadActivity.class, ForumThreadFragment.class,
				intent(ForumThreadActivity.class, "fid", "11", "title", ""));
		turnKeepsOnePage(ForumDetailActivity.class, ForumDetailFragment.class, intent(ForumDetailActivity.class, "tid", "1001"));
		// A new Post with no fields is enough for the comment screen to be built and rebuilt.
		turnKeepsOnePage(ForumNewCommentActivity.class, ForumNewCommentFragment.class,
				intent(ForumNewCommentActivity.class).putExtra("post", new Post()));
	}

	/** A forum answer without its info keeps the title given; the pinned list shrunk to two hides expanding. */
	@Test
	public void forumPageWithoutInfoAndFewPinnedThreads() throws Exception {
		server.handle("forum/threads", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				// The answer has an empty thread array and no forum info, so the heading must keep
				// the title passed in the intent.
				return new JSONObject().put("threads", new JSONArray());
			}
		});
		ForumThreadActivity activity = open(ForumThreadActivity.class, "fid", "11", "title", "星际坦克");
		forumPage(activity);
		assertEquals("星际坦克", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());

		ExpandableTopThreadsView pinned = (ExpandableTopThreadsView) activity.findViewById(R.id.top_threads);
		// Four threads are set before two so the check proves that a later, shorter list turns the
		// expand control off again.
		pinned.setThreads(Arrays.asList(new ForumThread(), new ForumThread(), new ForumThread(), new ForumThread()));
		pinned.setThreads(Arrays.asList(new ForumThread(), new ForumThread()));
		assertEquals(View.GONE, activity.findViewById(R.id.expand_controller).getVisibility());
	}

	/** A thread shows its posts floor by floor, under its title, with the reply bar. */
	@Test
	public void threadShowsItsPosts() throws Exception {
		ForumDetailActivity activity = open(ForumDetailActivity.class, "tid", "1001");
		ForumDetailFragment page = threadPage(activity, 2);

		assertEquals("新手坦克怎么选？", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
		assertEquals("刚入坑，求推荐", ((Post) page.postAdapter.getItem(0)).message);
		// Only the last post's floor is checked: of the two posts in thread 1001, the second is
		// floor 2.
		assertEquals(2, lastPost(page).floor);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
	}

	/** A thread the server does not have shows the server's word for it in the list's place. */
	@Test
	public void missingThreadSaysSo() throws Exception {
		ForumDetailActivity activity = open(ForumDetailActivity.class, "tid", "9999");
		final TextView why = (TextView) activity.findViewById(R.id.no_found_text);
		// The error text arrives after the request fails, so the test waits for it rather than
		// reading it at once.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return "帖子不存在".equals(why.getText().toString());
			}
		});
		assertEquals(View.VISIBLE, activity.findViewById(R.id.load_layout_no_found).getVisibility());
	}

	/** A pull after a refresh that failed loads the posts again. */
	@Test
	public void pullAfterFailedRefreshLoads() throws Exception {
		ForumDetailActivity activity = open(ForumDetailActivity.class, "tid", "1001");
		threadPage(activity, 2);
		View list = activity.findViewById(R.id.container);
		// From here every posts request fails with code 50001, so the next pull makes the refresh
		// fail.
		server.handle("forum/posts", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				throw new StubServer.ApiError(50001, "服务器忙");
			}
		});
		pull(list);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// A shown toast is taken as the sign that the failed refresh has been handled.
				return ShadowToast.shownToastCount() > 0;
			}
		});
		// Registering the default endpoints again replaces the failing handler, so the next pull
		// reads from server state.
		new ForumEndpoints().register(server);
		// Adding post 5009 to thread 1001 in the state means a successful reload must bring 3
		// posts, not the 2 already listed.
		server.state().getJSONArray("posts").put(new JSONObject().put("pid", 5009).put("tid", 1001));
		pull(list);
		threadPage(activity, 3);
	}

	/** The forum's list taken off the screen before its loader came goes without fault. */
	@Test
	public void listLeavesBeforeItsLoader() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The forum layout is inflated and then replaced at once, so its list leaves the window
		// before any loader was given to it; the test passes if neither call throws.
		activity.setContentView(R.layout.fragment_forum_layout);
		activity.setContentView(new View(activity));
	}

	/** The thread page's bar is white: its title, back button and menu icon are drawn in other colours. */
	@Test
	public void titleBarReadsOnWhite() throws Exception {
		ForumDetailActivity activity = open(ForumDetailActivity.class, "tid", "1001");
		threadPage(activity, 2);
		// The bar's colour is read from a ColorDrawable background; another drawable type would
		// fail the cast.
		int bar = ((ColorDrawable) activity.findViewById(R.id.title_layout).getBackground()).getColor();
		assertTrue(((TextView) activity.findViewById(R.id.head_title)).getCurrentTextColor() != bar);
		assertTrue(((TextView) activity.findViewById(R.id.head_back_btn)).getCurrentTextColor() != bar);
		ImageView icon = (ImageView) activity.findViewById(R.id.head_ico_action);
		// The icon is compared by its top-left pixel, which must differ from the bar colour.
		assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0) != bar);
	}

	/** A closed thread (its status in the state) shows its posts without the reply bar. */
	@Test
	public void closedThreadHasNoReplyBar() throws Exception {
		// Thread 1003 has one post in the stub state and is closed there.
		ForumDetailActivity activity = open(ForumDetailActivity.class, "tid", "1003");
		threadPage(activity, 1);
		assertEquals("御剑飞行攻略", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());
	}

	/** A signed-in user's text reply is sent and listed as the last floor. */
	@Test
	public void textReplyAppears() throws Exception {
		// Signing in before the screen opens is what enables sending from the reply bar.
		TestLogin.signIn("alice");
		ForumDetailActivity activity = open(ForumDetailActivity.class, "tid", "1001");
		ForumDetailFragment page = threadPage(activity, 2);

		page.chatEdit.setText("我也选轻坦");
		activity.findViewById(R.id.btn_chat_sendmsg).performClick();
		// The reply is shown only once the reload lists 3 posts, that is, once the server has
		// stored it.
		threadPage(activity, 3);
		assertEquals("我也选轻坦", lastPost(page).message);
		// The input is emptied after the send succeeds.
		assertEquals("", page.chatEdit.getText().toString());
	}

	/** A photo for the reply is uploaded as soon as it is taken, and the reply lists it. */
	@Test
	public void replyWithImageUploadsAndListsIt() throws Exception {
		TestLogin.signIn("alice");
		ForumDetailActivity activity = open(ForumDetailActivity.class, "tid", "1001");
		final ForumDetailFragment page = threadPage(activity, 2);

		activity.findViewById(R.id.btn_chat_takePhoto).performClick();
		// The camera request is captured instead of run; its "output" extra is the file the photo
		// is expected in.
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri photo = (Uri) camera.getParcelableExtra("output");
		// No camera runs in the test, so the test writes three bytes to that path itself before
		// returning RESULT_OK.
		FileOutputStream out = new FileOutputStream(photo.getPath());
		out.write(new byte[] {1, 2, 3});
		out.close();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// Upload starts when the photo comes back, not when the reply is sent: one image
				// has to be uploaded and none left pending before sending.
				return page.uploadedImages.size() == 1 && page.pendingImages.isEmpty();
			}
		});

		page.chatEdit.setText("看图");
		activity.findViewById(R.id.btn_chat_sendmsg).performClick();
		threadPage(activity, 3);
		Post reply = lastPost(page);
		assertEquals(1, reply.images.size());
		// The stub server stores uploads under forum/attach/, so the reply's image URL must point
		// there.
		assertTrue(((String) reply.images.get(0)).startsWith(server.url() + "forum/attach/"));

		// Position 2 is the new reply, the third row; the row is built fresh from the adapter for
		// the check.
		View row = page.postAdapter.getView(2, null, page.postListLayout);
		((ViewGroup) row.findViewById(R.id.post_images)).getChildAt(0).performClick();
		ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("1/1", ((TextView) viewer.findViewById(R.id.head_title)).getText().toString());
	}

	/** Signed in, on thread 1001's page, holding the record button. */
	private ForumDetailFragment startTake() throws Exception {
		TestLogin.signIn("alice");
		ForumDetailActivity activity = open(ForumDetailActivity.class, "tid", "1001");
		ForumDetailFragment page = threadPage(activity, 2);
		// The external storage directory is created first, then only ACTION_DOWN is sent, so the
		// record button stays held until the caller releases it.
		Environment.getExternalStorageDirectory().mkdirs();
		activity.findViewById(R.id.btn_voice_start).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		return page;
	}

	/** A held voice take (the recorder is a shadow, so the test writes its file) goes with the reply. */
	@Test
	public void voiceClipIsRecordedAndSent() throws Exception {
		ForumDetailFragment page = startTake();
		ForumDetailActivity activity = (ForumDetailActivity) page.getActivity();
		View record = activity.findViewById(R.id.btn_voice_start);
		// The shadow recorder writes nothing, so the test writes the take to the file path
		// VoiceManager gives.
		String take = VoiceManager.getRecordFile(activity);
		FileOutputStream out = new FileOutputStream(take);
		out.write(new byte[] {4, 5, 6});
		out.close();
		// The media info registered for that file gives the shadow player a 2000 ms clip to read.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take), new ShadowMediaPlayer.MediaInfo(2000, 0));
		// The 2100 ms wait is spent both in real time and on the main looper's clock, so the hold
		// lasts longer than two seconds on each clock.
		Thread.sleep(2100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		long now = SystemClock.uptimeMillis();
		// The release uses the current uptime so the time between press and release matches the
		// wait.
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// After the release the chat bar is busy, holding the take until the reply is sent.
		assertTrue(page.chatBar.isBusy());

		activity.findViewById(R.id.btn_chat_sendmsg).performClick();
		threadPage(activity, 3);
		assertTrue(lastPost(page).voiceUrl.startsWith(server.url() + "forum/attach/"));
		// After the reply carrying the voice URL is listed, the bar is no longer busy.
		assertTrue(!page.chatBar.isBusy());
	}

	/** A held take without its file (the shadow recorder writes none) is not sent, and the spinner goes. */
	@Test
	public void voiceReplyWithoutItsFileEndsLoading() throws Exception {
		ForumDetailFragment page = startTake();
		ForumDetailActivity activity = (ForumDetailActivity) page.getActivity();
		View record = activity.findViewById(R.id.btn_voice_start);
		// No take file is written here, and the looper clock is not advanced as in the test above.
		Thread.sleep(2100);
		long now = SystemClock.uptimeMillis();
		record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(page.chatBar.isBusy());

		activity.findViewById(R.id.btn_chat_sendmsg).performClick();
		// Sending with no file on disk shows the upload_no_file toast instead of posting.
		assertEquals(activity.getString(R.string.upload_no_file), ShadowToast.getTextOfLatestToast());
		// The loading dialog has to be closed again, or the screen would stay behind the spinner.
		assertTrue(!page.progressDialog.isLoadingShown());
	}

	/** A thread posted from the forum page opens and is listed once the page refreshes. */
	@Test
	public void newThreadAppearsOnForumPage() throws Exception {
		TestLogin.signIn("alice");
		ForumThreadActivity forum = open(ForumThreadActivity.class, "fid", "11", "title", "");
		final ForumThreadFragment page = forumPage(forum);

		forum.findViewById(R.id.btn_newpost).performClick();
		Intent intent = shadowOf(forum).getNextStartedActivity();
		// The editor is built from the intent the new-post button started, since the click only
		// records it.
		final ForumNewThreadActivity editor = Robolectric.buildActivity(ForumNewThreadActivity.class, intent)
				.setup().get();
		((EditText) editor.findViewById(R.id.et_subject)).setText("重坦也不错");
		((EditText) editor.findViewById(R.id.et_message)).setText("血厚");
		View send = editor.findViewById(R.id.head_action_btn);
		// The send button must be visible before it is pressed.
		assertEquals(View.VISIBLE, send.getVisibility());
		send.performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// The editor finishing is the sign that the server accepted the thread.
				return editor.isFinishing();
			}
		});
		// The editor opens the new thread's detail screen as it finishes.
		assertEquals(ForumDetailActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

		forum.findViewById(R.id.head_action_btn).performClick();
		// The forum page does not reload on its own, so a refresh from the header menu is needed
		// to see the new thread.
		popupItem(R.id.mnu_refresh).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// The new thread must be listed first, ahead of the one already there, for a count
				// of 2.
				return page.threadLoader.getCount() == 2
						&& "重坦也不错".equals(((ForumThread) page.threadLoader.getItem(0)).title);
			}
		});
	}

	/** A report from the thread's menu is sent with its reason and closes the form. */
	@Test
	public void reportIsAccepted() throws Exception {
		TestLogin.signIn("alice");
		// Thread 1002 has one post in the stub state.
		ForumDetailActivity thread = open(ForumDetailActivity.class, "tid", "1002");
		threadPage(thread, 1);
		thread.findViewById(R.id.head_action_btn).performClick();
		popupItem(R.id.mnu_accuse).performClick();

		final ForumAccuseActivity form = Robolectric.buildActivity(ForumAccuseActivity.class,
				shadowOf(thread).getNextStartedActivity()).setup().get();
		((EditText) form.findViewById(R.id.et_message)).setText("发广告");
		form.findViewById(R.id.action_dosend).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// The form finishing is taken as the server having stored the report.
				return form.isFinishing();
			}
		});
		// The first stored accusation must name the thread as its target and carry the typed
		// reason.
		JSONObject report = server.rows("accusations").get(0);
		assertEquals(1002, report.getInt("rid"));
		assertEquals("thread", report.getString("rtype"));
		assertEquals("发广告", report.getString("message"));
	}

	/** Signed out, starting a thread asks for the sign-in first. */
	@Test
	public void signedOutPostingAsksForSignIn() throws Exception {
		ForumThreadActivity forum = open(ForumThreadActivity.class, "fid", "11", "title", "");
		forumPage(forum);

		// No sign-in was made (setUp logged out), so the new-post button must start LoginActivity
		// rather than the editor.
		forum.findViewById(R.id.btn_newpost).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(forum).getNextStartedActivity().getComponent().getClassName());
	}
}
