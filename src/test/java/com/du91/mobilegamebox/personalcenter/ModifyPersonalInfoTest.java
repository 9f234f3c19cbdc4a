/*
 * Tests the profile edit screen against the stub server for a signed-in user. `open` builds the
 * activity and waits until the signature box shows the expected text, which is how the test knows
 * the profile has arrived. One test edits the sex and the signature, saves through the back-button
 * dialog, then reopens the screen to read the stored values. The other stops the server first, so
 * the profile never loads, and checks that the pickers refuse to open.
 */
package com.du91.mobilegamebox.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPersonalInfoTest {
	/**
	 * Started before each test and stopped after it, so every test begins from the stub's own
	 * data.
	 */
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
	 * The signature box is empty until the profile loads, so waiting for a known signature
	 * guarantees that sex and birthday have been filled in as well.
	 */
	private ModifyPersonalInfoActivity open(final String signature) throws InterruptedException {
		final ModifyPersonalInfoActivity screen = Robolectric.buildActivity(ModifyPersonalInfoActivity.class).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return signature.equals(((EditText) screen.findViewById(R.id.user_info_signature)).getText().toString());
			}
		});
		return screen;
	}

	private String text(ModifyPersonalInfoActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void editedProfileIsSavedAndShownAgain() throws Exception {
		TestLogin.signIn("alice");
		final ModifyPersonalInfoActivity screen = open("爱玩游戏");
		assertEquals("女", text(screen, R.id.user_info_sex));
		assertEquals("1996-05-20", text(screen, R.id.user_info_birthday));
		String medal = "http://127.0.0.1/img/medal1.png";
		// An absolute http URL passes through `buildAvatarUrl` unchanged.
		assertEquals(medal, ModifyPersonalInfoActivity.buildAvatarUrl(medal));

		screen.findViewById(R.id.user_info_sex).performClick();
		// Item 1 of the sex list; after the save the screen shows "男" for it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		((EditText) screen.findViewById(R.id.user_info_signature)).setText("今天也要玩游戏");
		// Leaving with unsaved edits brings up a confirm dialog, and its confirm button sends the
		// save request.
		screen.onBackPressed();
		Dialog save = ShadowDialog.getLatestDialog();
		save.findViewById(R.id.dialog_confirm).performClick();
		// The screen finishes only after the save completes, so reopening before that could read
		// the old profile.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return screen.isFinishing();
			}
		});

		// A fresh activity reloads from the server. The new signature, the changed sex and the
		// untouched birthday all prove the save reached the server, not just the old screen's
		// fields.
		ModifyPersonalInfoActivity again = open("今天也要玩游戏");
		assertEquals("男", text(again, R.id.user_info_sex));
		assertEquals("1996-05-20", text(again, R.id.user_info_birthday));
	}

	@Test
	public void pickersWaitForTheProfile() throws Exception {
		TestLogin.signIn("alice");
		// With the server stopped the profile request cannot succeed, so the screen stays in its
		// not-yet-loaded state.
		server.stop();
		ModifyPersonalInfoActivity screen = Robolectric.buildActivity(ModifyPersonalInfoActivity.class).setup().get();
		screen.findViewById(R.id.user_info_sex).performClick();
		screen.findViewById(R.id.user_info_birthday).performClick();
		// Neither the sex nor the birthday click may open a picker dialog while no profile is
		// loaded.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
