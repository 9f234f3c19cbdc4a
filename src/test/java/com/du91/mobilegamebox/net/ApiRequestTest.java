/*
 * Checks how ApiRequest reports failures to its ResponseListener: a server error code with its
 * message, a body that is not JSON, and a server that cannot be reached. The test runs under a
 * bare Application rather than the app's own, and call clears reply, runs the request with
 * recorder, and polls until recorder has stored an answer.
 */
package com.du91.mobilegamebox.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.du91.mobilegamebox.TestServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {

	/**
	 * Target types handed to GiftListRequest; only the unreachable-server test uses them, so their
	 * shape is never read.
	 */
	public static class Page {
		public List items;
	}

	public static class Row {
		public long id;
	}

	private StubServer server;
	/**
	 * Written by recorder and read by the polling condition; null means no answer yet.
	 */
	private ResponseData reply;

	private final ResponseListener recorder = new ResponseListener() {
		@Override
		public void onResponse(int code, ResponseData response) {
			reply = response;
		}
	};

	private final TestServer.Condition replied = new TestServer.Condition() {
		@Override
		public boolean done() {
			return reply != null;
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

	private ResponseData call(ApiRequest request) throws InterruptedException {
		// Cleared first so an answer left from an earlier call is not taken as this one.
		reply = null;
		request.execute(recorder);
		TestServer.waitFor(replied);
		return reply;
	}

	@Test
	public void errorCodeReachesTheListenerWithItsMessage() throws Exception {
		server.handle("test/error", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Request request) throws Exception {
				// The handler throws an API error with code 50007 and a message built from the tid
				// param, so a tid of 7 gives "thread 7 closed".
				throw new StubServer.ApiError(50007, "thread " + request.param("tid") + " closed");
			}
		});
		ResponseData response = call(new ApiRequest("test/error").addParam("tid", 7));
		assertEquals(50007, response.code);
		// An error answer carries no data.
		assertNull(response.data);
		// ResponseChecker.check must return the server's message, not the fallback resource.
		assertEquals("thread 7 closed", ResponseChecker.check(RuntimeEnvironment.getApplication(), response.code,
				response, android.R.string.unknownName));
	}

	@Test
	public void malformedBodyIsAParseError() throws Exception {
		server.handleRaw("test/html", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// handleRaw sends the bytes as they are, so a 200 with an HTML body reaches the
				// request's parser and fails there.
				StubServer.send(exchange, 200, "text/html", "<html>busy</html>".getBytes("UTF-8"));
			}
		});
		ResponseData response = call(new ApiRequest("test/html"));
		assertEquals(ResponseData.PARSE_ERROR, response.code);
		// For a parse error, getErrorMessage falls back to the resource it was given.
		assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.unknownName),
				ResponseUtils.getErrorMessage(RuntimeEnvironment.getApplication(), response.code, response,
						android.R.string.unknownName));
	}

	@Test
	public void unreachableServerIsANetworkError() throws Exception {
		// Stopped before the request so the connection fails; tearDown then calls stop a second
		// time.
		server.stop();
		ResponseData response = call(new GiftListRequest("gift/list", 1, Page.class, Row.class));
		assertEquals(ResponseData.NETWORK_ERROR, response.code);
	}
}
