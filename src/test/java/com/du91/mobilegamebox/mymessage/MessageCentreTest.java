/*
 * Checks the message centre's per-category unread counts, that opening the system list marks its
 * messages read on the server, that the centre refreshes those counts when it resumes, and that
 * long-press deletion removes a message from the list and the server. setUp signs in before every
 * test, and the screens are driven through FriendsTest's shared helpers.
 */
package com.du91.mobilegamebox.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.myfriend.FriendsTest;
import com.du91.mobilegamebox.mymessage.model.Message;
import com.du91.mobilegamebox.personalcenter.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestLogin.signIn("alice");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void centreCountsUnreadAndTheListMarksReadAndDeletes() throws Exception {
		// A static field, reset before the screen is built so no count from elsewhere is shown.
		MyMessageActivity.unreadSystemCount = -1;
		// The controller is kept so the same centre can be paused and resumed later.
		ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
		MyMessageActivity centre = controller.get();
		final ListView rows = FriendsTest.waitForRows(centre, 3);
		// Row 0's unreadCount is treated as not loaded while it is negative; the three-row wait
		// alone does not cover the counts.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return ((Message) rows.getAdapter().getItem(0)).unreadCount >= 0;
			}
		});
		// Row 0 (system) shows 1 unread, row 1 has 1, and row 2 has none.
		assertEquals("1", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.row_count)).getText().toString());
		assertEquals(1, ((Message) rows.getAdapter().getItem(1)).unreadCount);
		assertEquals(0, ((Message) rows.getAdapter().getItem(2)).unreadCount);

		MyMessageListActivity system = (MyMessageListActivity) FriendsTest.openRow(centre, 0);
		ListView list = FriendsTest.waitForRows(system, 2);
		assertEquals("欢迎来到游戏盒", FriendsTest.rowTitle(list, 0));
		synchronized (server) {
			// Opening the system list alone must mark message 1 read on the server.
			assertTrue(server.find("messages", "id", 1).getBoolean("read"));
		}
		// The pause and resume refresh the centre, so system unread drops to 0 while row 1 still
		// has 1.
		controller.pause().resume();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return ((Message) rows.getAdapter().getItem(0)).unreadCount == 0;
			}
		});
		assertEquals(1, ((Message) rows.getAdapter().getItem(1)).unreadCount);
		list.getAdapter().getView(0, null, list).performLongClick();
		// The long press asks for a confirm, and only the confirm click deletes message 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		FriendsTest.waitForRows(system, 1);
		synchronized (server) {
			assertNull(server.find("messages", "id", 1));
		}
	}

	@Test
	public void replyOpensItsDetailWhoseAvatarOpensTheAuthor() throws Exception {
		MyMessageActivity centre = FriendsTest.open(MyMessageActivity.class);
		FriendsTest.waitForRows(centre, 3);
		MyMessagePostActivity replies = (MyMessagePostActivity) FriendsTest.openRow(centre, 1);
		FriendsTest.waitForRows(replies, 1);
		MyMessageDetailActivity detail = (MyMessageDetailActivity) FriendsTest.openRow(replies, 0);
		// Read with no wait, so the detail must show the reply as soon as it is created.
		assertEquals("先选轻坦，跑得快", ((TextView) detail.findViewById(R.id.received_message)).getText().toString());
		detail.findViewById(R.id.sender_avatar).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("uid"));
	}
}
