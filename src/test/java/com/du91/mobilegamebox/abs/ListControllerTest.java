/*
 * Checks that ListController loads the next page when a scroll reaches the end of its list, and
 * that it stops once a page comes back short. GiftRows is a BaseListAdapter that counts its
 * requests, shows each Page's items as TextView rows, and treats a page of fewer than 20 items as
 * the last. The test seeds the server, waits for the first page, and then sends onScroll calls
 * that reach the list end.
 */
package com.du91.mobilegamebox.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.net.GiftListRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListControllerTest {

	public static class Page {
		public List items;
	}

	public static class Row {
		public String name;
	}

	static class GiftRows extends BaseListAdapter {
		int requests;

		GiftRows(Context context) {
			super(context);
		}

		@Override
		public GiftListRequest createRequest(int page) {
			// requests counts every page fetch, so the final scroll can be shown to ask for
			// nothing.
			requests++;
			return new GiftListRequest("gift/list", page, Page.class, Row.class);
		}

		@Override
		public Controller createController() {
			return new Controller() {
				@Override
				public View createView(Context context) {
					return new TextView(context);
				}

				@Override
				public void bindView(Context context, Object item, View view) {
					((TextView) view).setText(((Row) item).name);
				}

				@Override
				public void unbindView(View view) {
				}
			};
		}

		@Override
		public List parseList(Object data) {
			return ((Page) data).items;
		}

		@Override
		public boolean isLastPage(Object data) {
			// 20 is the page size this test relies on: a second page of 4 items falls below it, so
			// that page is the last.
			return ((Page) data).items.size() < 20;
		}
	}

	private StubServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	/** 24 gifts: the list end loads page 2 (short, so the last); after it the end loads nothing. */
	@Test
	public void listEndLoadsPagesUntilAShortOne() throws Exception {
		server = TestServer.start();
		// The server is locked while its state is changed because its handler thread reads the
		// same JSON. Adding ids 400 to 419 brings the gifts to the 24 the test expects, so page 1
		// is full at 20 and page 2 has 4.
		synchronized (server) {
			for (int i = 0; i < 20; i++) {
				server.state().getJSONArray("gifts").put(new JSONObject().put("id", 400 + i));
			}
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		activity.setContentView(container);
		final GiftRows rows = new GiftRows(activity);
		ListController list = new ListController(activity);
		list.setAdapter(rows);
		list.attachTo(container);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return rows.getCount() == 20;
			}
		});

		// First visible row 12 plus 8 visible rows reaches the total of 20, which is the list end,
		// so the controller asks for page 2.
		list.onScroll(null, 12, 8, 20);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return rows.getCount() == 24;
			}
		});
		assertTrue(rows.isLastPage());

		// 16 + 8 again reaches the end, now at 24 rows, but the adapter is on its last page, so no
		// third request is made and requests stays at 2.
		list.onScroll(null, 16, 8, 24);
		assertEquals(2, rows.requests);
	}
}
