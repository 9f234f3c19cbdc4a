/*
 * Signs in, opens the favourites screen, waits for its thread list to load from the stub server,
 * then deletes the first thread from the long-press menu and checks that the list shrinks and the
 * server's favorites record is gone.
 */
package com.du91.mobilegamebox.myfavorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {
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
	 * Waits for an exact row count; list must not be null, or every poll throws.
	 */
	private void waitForRows(final ListView list, final int count) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return list.getAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void favouriteThreadsAreListedAndOneIsDeleted() throws Exception {
		TestLogin.signIn("alice");
		MyFavoriteActivity screen = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
		// Stays null if no FavoriteThreadFragment is attached, and the last matching fragment wins
		// if there are several.
		ListView list = null;
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FavoriteThreadFragment) {
				list = (ListView) fragment.getView().findViewById(R.id.abs_list);
			}
		}
		waitForRows(list, 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("护盾叠加的问题", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());

		first.performLongClick();
		// The long press shows a dialog whose action_delete starts the delete; the latest dialog
		// is taken as that menu.
		ShadowDialog.getLatestDialog().findViewById(R.id.action_delete).performClick();
		waitForRows(list, 1);
		synchronized (server) {
			// find returns null once the record is gone, and the record checked has id 1.
			assertNull(server.find("favorites", "id", 1));
		}
	}
}
