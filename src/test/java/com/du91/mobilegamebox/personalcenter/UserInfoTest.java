/*
 * Opens another user's page as carol and checks it against the stub server's data for uid 1. The
 * test waits for the page header to show the flower count, then for the threads fragment to list
 * two threads. It then sends a flower and checks both the page and the server's flower table.
 * Every step waits through `TestServer.waitFor` because each value arrives from a background
 * request.
 */
package com.du91.mobilegamebox.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void userPageShowsThreadsAndAFlowerRaisesTheCount() throws Exception {
		TestLogin.signIn("carol");
		// The `uid` extra picks whose page opens; uid 1 is shown with the nickname "小爱".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("uid", "1");
		final UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		final TextView flowers = (TextView) page.findViewById(R.id.flower_received_count);
		// A count of "1" marks the user data as loaded, so the nickname and button checks after it
		// read filled-in views.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return "1".equals(flowers.getText().toString());
			}
		});
		assertEquals("小爱", ((TextView) page.findViewById(R.id.user_info_nickname)).getText().toString());
		// Carol is not a friend of this user, so the send-message button must be `GONE`.
		assertEquals("a stranger's page offers 加好友 only", View.GONE, page.findViewById(R.id.friend_send_msg).getVisibility());

		// A one-element array lets the anonymous condition hand the found list back to the test,
		// because a captured local must be effectively final.
		final ListView[] threads = new ListView[1];
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
					// The fragment can be attached before its view exists, so a null view is
					// skipped and the search repeats on the next poll.
					if (fragment instanceof UserThreadsFragment && fragment.getView() != null) {
						threads[0] = (ListView) fragment.getView().findViewById(R.id.abs_list);
					}
				}
				return threads[0] != null && threads[0].getAdapter().getCount() == 2;
			}
		});
		TextView title = (TextView) threads[0].getAdapter().getView(0, null, threads[0]).findViewById(android.R.id.text1);
		assertEquals("御剑飞行攻略", title.getText().toString());

		// Sending a flower must raise the shown count from 1 to 2 and leave two rows in the
		// server's `flowers` table.
		page.findViewById(R.id.send_flower).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return "2".equals(flowers.getText().toString());
			}
		});
		synchronized (server) {
			assertEquals(2, server.rows("flowers").size());
		}
	}
}
