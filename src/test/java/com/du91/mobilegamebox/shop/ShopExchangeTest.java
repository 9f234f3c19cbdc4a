/*
 * Tests the gold shop as alice against the stub server. `exchange` opens an item's detail, waits
 * for its title and confirms the operation dialog. The result then arrives as either a
 * `MessageDialog` on success or a `GiftDialog` on refusal, and `waitForDialog` polls for that
 * class. The gold balance and stock counts are read from the server's tables inside `synchronized
 * (server)`. A second test checks the detail header's picture pager.
 */
package com.du91.mobilegamebox.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.shop.adapter.DetailHeadAdapter;
import com.du91.mobilegamebox.view.GiftDialog;
import com.du91.mobilegamebox.view.dialog.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShopExchangeTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		TestLogin.signIn("alice");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Polls until the view's text matches, because shop data loads in the background.
	 */
	private static void waitForText(final View root, final int id, final String text) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return text.equals(text(root, id));
			}
		});
	}

	/**
	 * The latest dialog changes when the server replies, so the test waits until it is an instance
	 * of the expected class before returning it.
	 */
	private static Dialog waitForDialog(final Class type) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return type.isInstance(ShadowDialog.getLatestDialog());
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** Opens an item's detail and confirms its operation. */
	private ShopDetailActivity exchange(Intent intent, String title) throws InterruptedException {
		ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		View root = detail.getWindow().getDecorView();
		// The title doubles as the loaded signal; the operation button is pressed only after it
		// shows the expected item.
		waitForText(root, R.id.shop_title, title);
		root.findViewById(R.id.shop_operation).performClick();
		// The first dialog after the operation click is the confirmation, and its confirm sends
		// the exchange request.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		return detail;
	}

	private int gold() {
		synchronized (server) {
			return server.find("users", "username", "alice").optInt("gold");
		}
	}

	/** alice (120 gold) gets a 50 gold item; a 100 gold one is then refused as too dear. */
	@Test
	public void exchangeSpendsGoldAndTooLittleGoldFails() throws Exception {
		ShopIndexActivity index = Robolectric.buildActivity(ShopIndexActivity.class).setup().get();
		// The first tab of the shop index lists three items once loaded.
		Fragment tab = index.getSupportFragmentManager().getFragments().get(0);
		final ListView list = (ListView) tab.getView().findViewById(R.id.abs_list);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return list.getAdapter().getCount() == 3;
			}
		});
		list.performItemClick(null, 0, 0);
		// Clicking the first row starts the detail screen. Its intent is captured and reused with
		// `exchange`.
		Intent intent = shadowOf(index).getNextStartedActivity();

		ShopDetailActivity detail = exchange(intent, "星际坦克周边T恤");
		Dialog result = waitForDialog(MessageDialog.class);
		// Spending 50 out of 120 gold leaves 70, and the message must report both numbers.
		assertEquals("成功获得星际坦克周边T恤，花费50金币，剩余70金币", text(result.getWindow().getDecorView(), R.id.dialog_message));
		assertEquals(70, gold());
		result.findViewById(R.id.dialog_confirm).performClick();
		// After the result dialog is dismissed, the detail refreshes its stock line to "剩余4/10".
		waitForText(detail.getWindow().getDecorView(), R.id.shop_number, "剩余4/10");
		detail.finish();

		// Item tid 402 costs 100, more than the 70 left. It is refused with a `GiftDialog` that
		// shows its cost.
		detail = exchange(new Intent(index, ShopDetailActivity.class).putExtra("tid", "402"), "定制鼠标垫");
		Dialog failed = waitForDialog(GiftDialog.class);
		assertNotNull(failed.findViewById(R.id.gift_dialog_cost));
		assertEquals(70, gold());
		// After the refusal, gold still reads 70 and item 402's `remainCount` reads 8 on the
		// server.
		synchronized (server) {
			assertEquals(8, server.find("shop", "id", 402).optInt("remainCount"));
		}
		detail.finish();
	}

	@Test
	public void detailHeaderPagesOnPastTheLastPicture() {
		DetailHeadAdapter header = new DetailHeadAdapter(Robolectric.buildActivity(ShopIndexActivity.class).setup().get());
		header.setData(Arrays.asList("a", "b", "c"));
		ViewPager pager = (ViewPager) header.getView();
		// `ViewPager.setCurrentItem` clamps to the adapter's count minus one. So landing on page 3
		// with three pictures means the adapter offers a page past the last picture, whereas a
		// count of exactly 3 would stop at 2.
		pager.setCurrentItem(3);
		assertEquals(3, pager.getCurrentItem());
	}
}
