package com.du91.mobilegamebox.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.view.GiftDialog;
import com.du91.mobilegamebox.view.dialog.MessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

	private static void waitForText(final View root, final int id, final String text) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return text.equals(text(root, id));
			}
		});
	}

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
		waitForText(root, R.id.shop_title, title);
		root.findViewById(R.id.shop_operation).performClick();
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
		System.out.println("T86 " + System.currentTimeMillis());
		Fragment tab = index.getSupportFragmentManager().getFragments().get(0);
		System.out.println("T87 " + System.currentTimeMillis());
		final ListView list = (ListView) tab.getView().findViewById(R.id.abs_list);
		System.out.println("T88 " + System.currentTimeMillis());
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return list.getAdapter().getCount() == 3;
			}
		});
		System.out.println("T94 " + System.currentTimeMillis());
		list.performItemClick(null, 0, 0);
		System.out.println("T95 " + System.currentTimeMillis());
		Intent intent = shadowOf(index).getNextStartedActivity();
		System.out.println("T96 " + System.currentTimeMillis());

		ShopDetailActivity detail = exchange(intent, "星际坦克周边T恤");
		System.out.println("T98 " + System.currentTimeMillis());
		Dialog result = waitForDialog(MessageDialog.class);
		System.out.println("T99 " + System.currentTimeMillis());
		assertEquals("成功获得星际坦克周边T恤，花费50金币，剩余70金币", text(result.getWindow().getDecorView(), R.id.dialog_message));
		System.out.println("T100 " + System.currentTimeMillis());
		assertEquals(70, gold());
		System.out.println("T101 " + System.currentTimeMillis());
		result.findViewById(R.id.dialog_confirm).performClick();
		System.out.println("T102 " + System.currentTimeMillis());
		waitForText(detail.getWindow().getDecorView(), R.id.shop_number, "剩余4/10");
		System.out.println("T103 " + System.currentTimeMillis());
		detail.finish();
		System.out.println("T104 " + System.currentTimeMillis());

		detail = exchange(new Intent(index, ShopDetailActivity.class).putExtra("tid", "402"), "定制鼠标垫");
		System.out.println("T106 " + System.currentTimeMillis());
		Dialog failed = waitForDialog(GiftDialog.class);
		System.out.println("T107 " + System.currentTimeMillis());
		assertNotNull(failed.findViewById(R.id.gift_dialog_cost));
		System.out.println("T108 " + System.currentTimeMillis());
		assertEquals(70, gold());
		System.out.println("T109 " + System.currentTimeMillis());
		synchronized (server) {
			assertEquals(8, server.find("shop", "id", 402).optInt("remainCount"));
		}
		detail.finish();
		System.out.println("T113 " + System.currentTimeMillis());
	}
}
