/*
 * Drives the personal centre inside `MainActivity` against the stub server. `setUp` signs alice in
 * and waits until the menu header shows her nickname, so every test starts from a loaded profile.
 * Later checks on server state read `server.find` rows inside `synchronized (server)`. The tests
 * cover the header for alice and for bob after an in-menu sign-in, the avatar pick–crop–upload
 * chain through started-for-result intents, the chooser path when only a chooser and a cropper are
 * registered, and redeeming a gift code twice.
 */
package com.du91.mobilegamebox.personalcenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.MainActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

/**
 * The personal centre in the main screen's side menu, signed in as alice.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
	private StubServer server;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		((AppContext) RuntimeEnvironment.getApplication()).setStarted(true);
		TestLogin.signIn("alice");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The nickname is filled in by the network load, so this wait is the barrier that makes
		// the other fields' assertions in the tests valid.
		waitForText(R.id.user_info_nickname, "小爱");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls through `TestServer.waitFor` until the view's text equals the expected string, because
	 * the text is set by a background request.
	 */
	private void waitForText(final int id, final String text) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return text.equals(((TextView) main.findViewById(id)).getText().toString());
			}
		});
	}

	/**
	 * Polls the latest toast's text, because the toast appears only after a server reply.
	 */
	private void waitForToast(final String text) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void menuShowsTheSignedInUser() {
		assertEquals("爱玩游戏", ((TextView) main.findViewById(R.id.user_info_signature)).getText().toString());
		assertEquals("1", ((TextView) main.findViewById(R.id.flower_received_count)).getText().toString());
		assertEquals("Lv3", ((TextView) main.findViewById(R.id.user_level)).getText().toString());
	}

	@Test
	public void signInFromTheMenuFillsItsHeader() throws Exception {
		((AppContext) RuntimeEnvironment.getApplication()).clearSession();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.item_menu).performClick();
		TestLogin.signIn("bob");
		waitForText(R.id.user_info_nickname, "阿波");
		assertEquals("Lv1", ((TextView) main.findViewById(R.id.user_level)).getText().toString());
	}

	@Test
	public void galleryImageIsCroppedAndUploadedAsTheAvatar() throws Exception {
		main.findViewById(R.id.user_avatar).performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the avatar dialog is the gallery choice; the next started-for-result intent is
		// asserted to be `ACTION_PICK`.
		shadowOf(pick).clickOnItem(1);
		ShadowActivity activity = shadowOf(main);
		Intent gallery = activity.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picked = File.createTempFile("picked", ".jpg");
		// Returns a real temp file as the picked image, so the crop request that follows can be
		// checked against its file URI.
		activity.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		// The gallery result must lead straight into a crop request whose data is the picked URI.
		Intent crop = activity.getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picked), crop.getData());
		byte[] cropped = {1, 2, 3, 4, 5};
		// Stands in for the cropper by writing five known bytes to the file named by the crop
		// intent's `EXTRA_OUTPUT`. A null result intent then shows the app reads the crop from
		// that file, not from the returned data.
		FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.write(cropped);
		out.close();
		activity.receiveResult(crop, Activity.RESULT_OK, null);

		// The upload is asynchronous; completion is detected when alice's stored avatar field
		// contains `/avatars/`.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				synchronized (server) {
					return server.find("users", "username", "alice").optString("avatar").contains("/avatars/");
				}
			}
		});
		String avatar;
		synchronized (server) {
			avatar = server.find("users", "username", "alice").optString("avatar");
		}
		// Downloads the avatar from the URL the server now stores. A single read must return all
		// five bytes, and they must equal the bytes the fake cropper wrote.
		InputStream in = new URL(avatar).openStream();
		byte[] served = new byte[5];
		assertEquals(5, in.read(served));
		in.close();
		assertArrayEquals(cropped, served);
	}

	@Test
	public void galleryFallbackResultIsCropped() {
		// With activity checking on, starting an intent that no registered component resolves
		// fails. So only the chooser and crop filters registered below can be started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName app = new ComponentName(main, "Picker");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(app);
		IntentFilter chooser = new IntentFilter(Intent.ACTION_CHOOSER);
		IntentFilter crop = IntentFilter.create("com.android.camera.action.CROP", "image/*");
		for (IntentFilter filter : new IntentFilter[] {chooser, crop}) {
			// Implicit `startActivity` resolution requires `CATEGORY_DEFAULT` on a filter, so each
			// registered filter gets it.
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			shadowOf(main.getPackageManager()).addIntentFilterForActivity(app, filter);
		}
		main.findViewById(R.id.user_avatar).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity activity = shadowOf(main);
		Intent picker = activity.getNextStartedActivityForResult().intent;
		// In this setup the gallery choice starts an `ACTION_CHOOSER` intent.
		assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
		activity.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		assertEquals(Uri.parse("content://media/1"), activity.getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void validCodeIsExchangedAndAnUnknownOneRefused() throws Exception {
		// A valid code raises alice's gold to 220 (the 100 in "金币x100" on top of 120), and using
		// the same code again is refused with the server's message.
		exchange("GIFT-2024-GOLD");
		waitForToast(main.getString(R.string.exchange_gift_success, "金币x100"));
		synchronized (server) {
			assertEquals(220, server.find("users", "username", "alice").optInt("gold"));
		}

		exchange("GIFT-2024-GOLD");
		waitForToast("兑换码无效或已被使用");
	}

	/**
	 * Opens the exchange dialog from the menu, types the code and confirms. The result arrives
	 * later as a toast.
	 */
	private void exchange(String code) {
		main.findViewById(R.id.personal_center_exchange_gift).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_input)).setText(code);
		dialog.findViewById(R.id.dialog_confirm).performClick();
	}
}
