/*
 * Checks the change-password screen with a signed-in user. A new password made only of letters is
 * refused on the device with a toast, and the screen stays open. A password with letters and
 * digits is sent; the screen then finishes with a success toast naming the user, and the server's
 * users table holds the new value.
 */
package com.du91.mobilegamebox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {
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
	public void newPasswordIsCheckedThenChanged() throws Exception {
		TestLogin.signIn("alice");
		final ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.old_password)).setText("alice123");
		((EditText) screen.findViewById(R.id.new_password)).setText("abcdefg");
		screen.findViewById(R.id.modify_password).performClick();
		// "abcdefg" has no digit, so the check fails before any request is sent.
		assertEquals(screen.getString(R.string.reg_pwd_letter_number), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.new_password)).setText("abc1234");
		screen.findViewById(R.id.modify_password).performClick();
		// The change is answered from the request thread, so the looper is run until the screen
		// finishes.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return screen.isFinishing();
			}
		});
		assertEquals(screen.getString(R.string.modify_pwd_success, "alice"), ShadowToast.getTextOfLatestToast());
		// Locked because the server's handler thread writes the users table.
		synchronized (server) {
			assertEquals("abc1234", server.find("users", "username", "alice").optString("password"));
		}
	}
}
