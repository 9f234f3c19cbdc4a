/*
 * Starts a StubServer for a Robolectric test, stores its URL under ApiRequest.SERVER_URL in
 * ConfigStore, and lets a test run the main looper until a condition holds. Tests start it before
 * building screens that send requests and stop the returned server afterwards, and they use
 * waitFor wherever an answer only arrives after a background thread posts back to the main looper.
 */
package com.du91.mobilegamebox;

import android.os.Looper;

import com.du91.mobilegamebox.net.ApiRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

/**
 * Test helper: start() starts a fresh stub server and points the app's server setting at it
 * (stop it in @After); waitFor() runs the main looper until a condition holds, since requests
 * answer from a background thread through the main looper.
 */
public final class TestServer {

	public interface Condition {
		boolean done();
	}

	public static StubServer start() throws Exception {
		StubServer server = StubServer.start();
		new ConfigStore(RuntimeEnvironment.getApplication());
		ConfigStore.put(ApiRequest.SERVER_URL, server.url());
		return server;
	}

	/** Fails after 10 seconds. */
	public static void waitFor(Condition condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs every task already queued on the main looper, so answers posted from the
			// request thread are delivered before each check.
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.done()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
		}
	}
}
