/*
 * Follows friend requests, chats, friend-list filtering and deletion, and user search through the
 * app's screens, switching the signed-in account with TestLogin partway to see both sides. Its
 * public static helpers are shared with MessageCentreTest: open builds a screen from key/value
 * string extras, openRow taps a list row and builds whatever screen that tap started, waitForRows
 * polls until a screen's list has an exact count, and rowTitle reads a row's title. Some tests put
 * rows straight into the server's friends array before signing in, so the screens start with a
 * friend already in place.
 */
package com.du91.mobilegamebox.myfriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.mymessage.MyMessageActivity;
import com.du91.mobilegamebox.mymessage.MyMessageFriendVerifyActivity;
import com.du91.mobilegamebox.mymessage.MyMessageListActivity;
import com.du91.mobilegamebox.personalcenter.UserInfoActivity;
import com.du91.mobilegamebox.view.SearchView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Extras come in key/value pairs, so ("uid", "2") becomes putExtra("uid", "2"); an odd count
	 * throws ArrayIndexOutOfBoundsException on the last key, and every value is a String.
	 */
	public static <T extends Activity> T open(Class<T> type, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps row position of the screen's list and opens the screen that tap started. */
	public static Activity openRow(Activity screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.abs_list);
		list.getAdapter().getView(position, null, list).performClick();
		// getNextStartedActivity pops the intent; if the tap started nothing it is null and
		// classOf throws NullPointerException.
		Intent next = shadowOf(screen).getNextStartedActivity();
		return Robolectric.buildActivity((Class<? extends Activity>) classOf(next), next).setup().get();
	}

	/**
	 * Rebuilds the target class from the intent's component name and wraps the checked exception
	 * so callers need not declare it.
	 */
	private static Class classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static ListView waitForRows(Activity screen, final int count) throws InterruptedException {
		// The list is found once, before waiting, so the screen must already contain abs_list when
		// this is called.
		final ListView list = (ListView) screen.findViewById(R.id.abs_list);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	public static String rowTitle(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.row_title)).getText().toString();
	}

	/**
	 * Ends once the screen has called finish, which these screens do after their request succeeds.
	 */
	static void waitForFinish(final Activity screen) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return screen.isFinishing();
			}
		});
	}

	@Test
	public void requestAcceptedMakesBothFriends() throws Exception {
		TestLogin.signIn("alice");
		// Sends a request to uid 2 as the first account, then the test signs in as the second to
		// see it.
		AddFriendActivity add = open(AddFriendActivity.class, "uid", "2");
		((EditText) add.findViewById(R.id.add_friend_request)).setText("一起玩吧");
		add.findViewById(R.id.send_button).performClick();
		waitForFinish(add);

		TestLogin.signIn("bob");
		MyMessageActivity centre = open(MyMessageActivity.class);
		waitForRows(centre, 3);
		// Row 2 of the message centre opens the friend-request list.
		MyMessageListActivity requests = (MyMessageListActivity) openRow(centre, 2);
		assertEquals("小爱 请求加你为好友", rowTitle(waitForRows(requests, 1), 0));
		final MyMessageFriendVerifyActivity verify = (MyMessageFriendVerifyActivity) openRow(requests, 0);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// The verify screen shows content_layout only after its data has arrived, so the
				// message text is read after this wait.
				return verify.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("一起玩吧", ((TextView) verify.findViewById(R.id.friend_verify_content)).getText().toString());
		verify.findViewById(R.id.friend_verify_pass).performClick();
		waitForFinish(verify);
		// The request list, opened earlier and not rebuilt, must empty itself once the request is
		// passed.
		waitForRows(requests, 0);

		// Each account's friend list must now show the other, checked from both sides.
		assertEquals("小爱", rowTitle(waitForRows(open(MyFriendsActivity.class), 1), 0));
		TestLogin.signIn("alice");
		assertEquals("阿波", rowTitle(waitForRows(open(MyFriendsActivity.class), 1), 0));
	}

	@Test
	public void sentMessageShowsInTheOtherConversation() throws Exception {
		TestLogin.signIn("alice");
		ConversationActivity chat = open(ConversationActivity.class, "uid", "2");
		EditText input = (EditText) chat.findViewById(R.id.et_chat_msg);
		input.setText("今晚开黑");
		chat.findViewById(R.id.btn_chat_sendmsg).performClick();
		waitForRows(chat, 1);
		// The input is cleared once the sent message appears in the list.
		assertEquals("", input.getText().toString());

		TestLogin.signIn("bob");
		MyMessageActivity centre = open(MyMessageActivity.class);
		// The conversation adds a fourth row at index 3 on the other account's centre, with an
		// unread count of 1.
		ListView rows = waitForRows(centre, 4);
		assertEquals("小爱", rowTitle(rows, 3));
		assertEquals("1", ((TextView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.row_count)).getText().toString());
		ConversationActivity received = (ConversationActivity) openRow(centre, 3);
		ListView messages = waitForRows(received, 1);
		View row = messages.getAdapter().getView(0, null, messages);
		assertEquals("今晚开黑", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("小爱", ((TextView) received.findViewById(R.id.head_title)).getText().toString());
	}

	@Test
	public void friendIsFilteredAndDeletedAfterTheConfirm() throws Exception {
		synchronized (server) {
			// Makes accounts 1 and 2 friends directly in server state before any screen loads.
			server.state().getJSONArray("friends").put(new JSONObject().put("a", 1).put("b", 2));
		}
		TestLogin.signIn("alice");
		MyFriendsActivity screen = open(MyFriendsActivity.class);
		ListView list = waitForRows(screen, 1);
		SearchView search = (SearchView) screen.findViewById(R.id.search_friend);
		search.setSearchText("zz");
		// The search view filters only after a delay, so the main looper's clock is advanced 500
		// ms; "zz" matches no friend and "阿" matches the one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitForRows(screen, 0);
		search.setSearchText("阿");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitForRows(screen, 1);

		list.getAdapter().getView(0, null, list).performLongClick();
		// The first latest dialog is the long-press menu and the second the confirm it opens; both
		// clicks are needed before the server deletes.
		ShadowDialog.getLatestDialog().findViewById(R.id.action_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		waitForRows(screen, 0);
		synchronized (server) {
			assertEquals(0, server.state().getJSONArray("friends").length());
		}
	}

	@Test
	public void friendsPageOpensAChat() throws Exception {
		synchronized (server) {
			server.state().getJSONArray("friends").put(new JSONObject().put("a", 1).put("b", 2));
		}
		TestLogin.signIn("alice");
		MyFriendsActivity screen = open(MyFriendsActivity.class);
		ListView list = waitForRows(screen, 1);
		// A tap on the avatar, not on the row, opens the user page.
		list.getAdapter().getView(0, null, list).findViewById(R.id.row_avatar).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		final UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// The page is ready once friend_add turns GONE; the send button is clicked only
				// after that.
				return page.findViewById(R.id.friend_add).getVisibility() == View.GONE;
			}
		});
		page.findViewById(R.id.friend_send_msg).performClick();
		assertEquals(ConversationActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchListsTheUserAndOpensTheirPage() throws Exception {
		TestLogin.signIn("alice");
		FindFriendActivity screen = open(FindFriendActivity.class);
		((EditText) screen.findViewById(R.id.search_text)).setText("阿");
		screen.findViewById(R.id.search_button).performClick();
		ListView list = waitForRows(screen, 1);
		assertEquals("阿波", rowTitle(list, 0));
		list.getAdapter().getView(0, null, list).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("uid"));
	}
}
