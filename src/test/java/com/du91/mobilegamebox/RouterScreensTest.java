/*
 * Routes through ActivityRouter and builds whichever activity the router started, with the stub
 * server running for each test. The gold test signs in, then polls until the gold count view shows
 * 120.
 */
package com.du91.mobilegamebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.gold.GoldActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RouterScreensTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The gold bundle shows the signed-in user's gold. */
	@Test
	public void goldBundleShowsTheUsersGold() throws Exception {
		TestLogin.signIn("alice");
		ActivityRouter.navigate(app, ActivityRouter.goldBundle());
		// navigate only records the start under Robolectric, so the activity is built here from
		// the recorded intent.
		Intent intent = shadowOf(app).getNextStartedActivity();
		final Activity gold = Robolectric.buildActivity(GoldActivity.class, intent).setup().get();
		// The count arrives asynchronously, so it is polled rather than read once.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return "120".equals(((TextView) gold.findViewById(R.id.gold_count)).getText().toString());
			}
		});
	}
}
