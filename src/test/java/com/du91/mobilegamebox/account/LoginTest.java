/*
 * Drives sign-in from start to finish against the test server. A gated action calls the login
 * helper, which starts LoginActivity; that activity's web page yields a token, and the account
 * manager then checks the token with the server. The tests cover four cases: a sign-in that is
 * saved and checked again after AccountManager.init, a token the server refuses, a cancelled page,
 * and sign-out clearing the saved session. callback records which outcome reached the gated
 * action.
 */
package com.du91.mobilegamebox.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.ConfigStore;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.entity.AccountToken;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.account.utils.LoginCallback;
import com.du91.mobilegamebox.net.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StubServer server;
	/**
	 * Holds the username on success or "failed" on failure, and stays null if the callback never
	 * ran.
	 */
	private String outcome;

	private final LoginCallback callback = new LoginCallback() {
		@Override
		public void onLoginSuccess(AccountToken token) {
			outcome = token.getUsername();
		}

		@Override
		public void onLoginFailed() {
			outcome = "failed";
		}
	};

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A gated action asks for sign-in; LoginActivity runs and the action hears the outcome. */
	private LoginActivity gatedLogin() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		AccountManager.getLoginHelper().login(screen, callback);
		// The helper starts LoginActivity from screen. That started intent is used to build the
		// LoginActivity under test, so it gets the same extras the helper set.
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
	}

	@Test
	public void signInIsStoredAndCheckedAgainAtStart() throws Exception {
		LoginActivity login = gatedLogin();
		LoginWebActivity page = TestLogin.openPage(login);
		String address = shadowOf((WebView) page.findViewById(R.id.myWebview)).getLastLoadedUrl();
		// The sign-in page must be told to return to an https address, and the address the server
		// hands back must also be https.
		assertTrue(Uri.parse(address).getQueryParameter("redirect_uri").startsWith("https://"));
		String callback = TestLogin.askStandIn(page, "alice");
		assertTrue(callback, callback.startsWith("https://"));
		TestLogin.openUrl(page, callback);
		TestLogin.deliver(login, page);
		// Delivery finishes LoginActivity at once while the token check is still running, so
		// isLoggingIn stays true until waitForCheck sees the check end.
		assertTrue(login.isFinishing());
		assertTrue(AccountManager.getInstance().isLoggingIn());
		TestLogin.waitForCheck();

		assertEquals("alice", outcome);
		assertTrue(((AppContext) RuntimeEnvironment.getApplication()).isLoggedIn());
		String token = AccountManager.getInstance().getToken();
		// The accepted token is both saved under account_token and given to ApiRequest, which is
		// what lets a later init reuse it.
		assertEquals(token, ConfigStore.get("account_token", ""));
		assertEquals(token, ApiRequest.getToken());

		// init reads the saved session again: it starts out signed out and becomes signed in only
		// after the server accepts the saved token, with name and uid taken from that answer.
		AccountManager.init();
		assertFalse(AccountManager.getInstance().isLoggedIn());
		TestLogin.waitForCheck();
		assertTrue(AccountManager.getInstance().isLoggedIn());
		assertEquals("alice", AccountManager.getInstance().getAccountName());
		assertEquals(1, AccountManager.getInstance().getUid());
	}

	@Test
	public void refusedTokenLeavesSignedOut() throws Exception {
		LoginActivity login = gatedLogin();
		LoginWebActivity page = TestLogin.openPage(login);
		// The page is handed a callback address whose token the server refuses, without going
		// through the server's redirect.
		TestLogin.openUrl(page, "https://forum.example/api/login4baidu.php?token=forged");
		TestLogin.deliver(login, page);
		TestLogin.waitForCheck();

		assertEquals("failed", outcome);
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertEquals("", ConfigStore.get("account_token", ""));
	}

	@Test
	public void cancelLeavesSignedOut() {
		LoginActivity login = gatedLogin();
		LoginWebActivity page = TestLogin.openPage(login);
		// Back on the web page ends it without a token. The failure is delivered at once with no
		// server check, so isLoggingIn is already false.
		page.onBackPressed();
		TestLogin.deliver(login, page);

		assertEquals("failed", outcome);
		assertTrue(login.isFinishing());
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertFalse(AccountManager.getInstance().isLoggingIn());
	}

	@Test
	public void signOutClearsTheStoredSession() throws Exception {
		TestLogin.signIn("bob");
		assertTrue(AccountManager.getInstance().isLoggedIn());

		((AppContext) RuntimeEnvironment.getApplication()).clearSession();
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertNull(ApiRequest.getToken());
		// With the saved token cleared, init starts no check and stays signed out.
		AccountManager.init();
		assertFalse(AccountManager.getInstance().isLoggingIn());
		assertFalse(AccountManager.getInstance().isLoggedIn());
	}
}
