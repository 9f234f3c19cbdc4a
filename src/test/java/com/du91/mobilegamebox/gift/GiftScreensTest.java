/*
 * Drives the gift screens under Robolectric against a stub server started in setUp, checking both
 * what the views show and what the server's JSON records hold afterwards. Requests answer
 * asynchronously, so the helpers list, waitForText and nextDialog poll with TestServer.waitFor
 * until a view or dialog has caught up, and the tests only assert after one of those waits. Every
 * read or edit of server state happens inside synchronized (server), and the recreate test relies
 * on that same monitor holding back the server's answers. detail opens the detail screen and waits
 * for its type label to match the id, which every detail test needs before it clicks anything.
 */
package com.du91.mobilegamebox.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.ActivityRouter;
import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.mygift.MyGiftIndexActivity;
import com.du91.mobilegamebox.privilege.PrivilegeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The gift screens, each job through the app's own classes against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {
	private StubServer server;
	/**
	 * The Robolectric application; setUp casts it to AppContext, so it must be that class.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		((AppContext) app).setStarted(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Throws ClassCastException if the view is not a TextView and NullPointerException if the id
	 * is not under root.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The abs list under root once it has count rows. */
	static ListView list(final View root, final int count) throws InterruptedException {
		// Polls until the list exists and its adapter count equals count exactly, so a list that
		// passes count keeps the wait going and count must be the exact number of rows the server
		// returns.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				ListView list = (ListView) root.findViewById(R.id.abs_list);
				return list != null && list.getAdapter().getCount() == count;
			}
		});
		// Looked up again because the list found inside the condition is local to it.
		return (ListView) root.findViewById(R.id.abs_list);
	}

	/**
	 * Builds a fresh row from the adapter with no convertView, so it is not the view on screen,
	 * but it carries the same bound data and the row's listeners, which the tests click.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Matches the whole text exactly; a view missing from root makes text throw on every poll.
	 */
	static void waitForText(final View root, final int id, final String text) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return text.equals(text(root, id));
			}
		});
	}

	/** The next dialog shown after the given one. */
	static Dialog nextDialog(final Dialog before) throws InterruptedException {
		// Pass null to wait for the first dialog; the check compares by identity, so showing the
		// same dialog object again does not end the wait.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Searches only the activity's top-level fragment manager, not child managers, and returns the
	 * first instance of type.
	 */
	static Fragment fragment(FragmentActivity activity, Class type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return fragment;
			}
		}
		throw new AssertionError("no " + type);
	}

	static View detail(String id) throws InterruptedException {
		// The detail screen reads the gift id from extra_fid; GiftTaoActivity and GiftListActivity
		// use fid instead.
		Intent intent = new Intent().putExtra("extra_fid", id);
		View root = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get().getWindow().getDecorView();
		// The label is picked by id − 301, so only "301" to "304" work: for example "303" gives
		// index 2, the third label, and "305" throws ArrayIndexOutOfBoundsException.
		waitForText(root, R.id.gift_type, new String[] {"新手卡", "独家卡", "节日卡", "周卡"}[Integer.parseInt(id) - 301]);
		return root;
	}

	/**
	 * Idling the main looper lets the pager create the page fragment; the pages are children of
	 * GiftFragment, so they are searched in its child fragment manager.
	 */
	private View page(GiftFragment gift, int position, Class type) {
		((ViewPager) gift.getView().findViewById(R.id.pager)).setCurrentItem(position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		for (Fragment page : gift.getChildFragmentManager().getFragments()) {
			if (type.isInstance(page)) {
				return page.getView();
			}
		}
		throw new AssertionError("no " + type);
	}

	@Test
	public void giftTabPagesListGiftsAndARowOpensItsDetail() throws Exception {
		// the main screen's tab 2, on its own
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The fragment is hosted in a plain FragmentActivity; executePendingTransactions makes the
		// add synchronous so gift.getView() is not null when page() runs.
		GiftFragment gift = new GiftFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gift).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		View recommend = page(gift, 0, RecommendFragment.class);
		assertEquals("星际坦克新手礼包", text(row(list(recommend, 2), 0), R.id.item_layout_title));
		waitForText(recommend, R.id.hot_title, "星际坦克新手礼包");
		assertEquals("果园物语独家礼包", text(row(list(page(gift, 1, ExclusiveFragment.class), 2), 0), R.id.item_layout_title));
		// The newest page must list exactly four gifts; clicking the last row (index 3) must start
		// the detail for gift 304.
		ListView newest = list(page(gift, 2, NewestFragment.class), 4);
		View first = row(newest, 0);
		assertEquals("剑与云节日礼包", text(first, R.id.item_layout_title));
		assertEquals(app.getString(R.string.gift_order), text(first, R.id.item_view_operation));

		row(newest, 3).performClick();
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// checked only once.
		assertEquals("304", shadowOf(app).getNextStartedActivity().getStringExtra("extra_fid"));
	}

	@Test
	public void detailShowsTheGiftAndItsRelatedGifts() throws Exception {
		View root = detail("302");
		assertEquals("果园物语独家礼包", text(root, R.id.item_layout_title));
		assertEquals("3", text(root, R.id.item_layout_send));
		assertEquals("50", text(root, R.id.item_layout_total));
		assertEquals("领取条件：100金币或20萌币", text(root, R.id.gift_condition));
		assertEquals("原条件：150金币或30萌币", text(root, R.id.gift_old_condition));
		assertEquals(app.getString(R.string.gift_obtain), text(root, R.id.detail_status));
		// The related list is read without a wait, so it must already be filled by the time the
		// type label has matched.
		ListView related = (ListView) root.findViewById(R.id.gift_about_listview);
		assertEquals(1, related.getAdapter().getCount());
		row(related, 0).performClick();
		assertEquals("304", shadowOf(app).getNextStartedActivity().getStringExtra("extra_fid"));
	}

	@Test
	public void obtainGivesACodeFromTheStockOnceAndMyGiftsListsIt() throws Exception {
		TestLogin.signIn("alice");
		View root = detail("301");
		root.findViewById(R.id.toolbar_gift_status_layout).performClick();
		// the check question: its title holds the sum to answer
		Dialog check = nextDialog(null);
		// Keeps only digits and '+', then splits on '+': a title such as "3 + 4 = ?" becomes
		// "3+4", then {"3", "4"}, and the answer typed below is 7; the title must hold exactly two
		// operands.
		String[] sum = text(check.getWindow().getDecorView(), R.id.dialog_title).replaceAll("[^0-9+]", "").split("\\+");
		((TextView) check.findViewById(R.id.dialog_input)).setText(String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[1])));
		check.findViewById(R.id.dialog_confirm).performClick();

		Dialog success = nextDialog(check);
		String code = text(success.getWindow().getDecorView(), R.id.gift_cardcode);
		// One obtain leaves remain at 41, and the shown code must be the first entry in the gift's
		// codes array.
		synchronized (server) {
			JSONObject gift = server.find("gifts", "id", 301);
			assertEquals(41, gift.getInt("remain"));
			assertEquals(code, gift.getJSONArray("codes").getJSONObject(0).getString("code"));
		}
		success.findViewById(R.id.gift_dialog_copy).performClick();
		assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

		// a second obtain is refused
		root.findViewById(R.id.toolbar_gift_status_layout).performClick();
		// The refusal dialog is the one after the success dialog, so nextDialog(success) skips the
		// dialog already on screen.
		assertEquals("你已领过该礼包", text(nextDialog(success).getWindow().getDecorView(), R.id.gift_error_content));

		MyGiftIndexActivity my = Robolectric.buildActivity(MyGiftIndexActivity.class).setup().get();
		// The signed tab must list exactly one gift, and its row click passes the code on as
		// extra_cardcode.
		View signed = row(list(fragment(my, com.du91.mobilegamebox.mygift.GiftSignedFragment.class).getView(), 1), 0);
		assertEquals(code, text(signed, R.id.item_layout_content));
		signed.performClick();
		assertEquals(code, shadowOf(app).getNextStartedActivity().getStringExtra("extra_cardcode"));
	}

	@Test
	public void obtainingWhenNoneIsLeftShowsTheError() throws Exception {
		TestLogin.signIn("alice");
		View root = detail("302");
		// The stock is emptied after the detail has loaded, so the screen still offers obtain and
		// only the server's answer reports that none are left.
		synchronized (server) {
			// others took the rest meanwhile
			server.find("gifts", "id", 302).put("remain", 0);
		}
		root.findViewById(R.id.toolbar_gift_status_layout).performClick();
		Dialog confirm = nextDialog(null);
		// Unlike gift 301, this gift asks for a confirm dialog and no sum.
		confirm.findViewById(R.id.gift_dialog_conversion).performClick();
		assertEquals("礼包已领完", text(nextDialog(confirm).getWindow().getDecorView(), R.id.gift_error_content));
	}

	@Test
	public void taoNeedsGoldThenGivesAHandedOutCode() throws Exception {
		TestLogin.signIn("carol");
		View root = detail("304");
		root.findViewById(R.id.toolbar_gift_status_layout).performClick();
		Dialog confirm = nextDialog(null);
		confirm.findViewById(R.id.gift_dialog_conversion).performClick();
		// carol has no gold: the server's gift_error_1 message gets the "not enough" view
		Dialog failed = nextDialog(confirm);
		assertEquals("你的金币不够，快去赚吧", text(failed.getWindow().getDecorView(), R.id.gift_dialog_collect));

		synchronized (server) {
			// With 15 gold the second try succeeds, and the check below expects 5 left, so a tao
			// costs 10 here.
			server.find("users", "username", "carol").put("gold", 15);
		}
		root.findViewById(R.id.toolbar_gift_status_layout).performClick();
		Dialog again = nextDialog(failed);
		again.findViewById(R.id.gift_dialog_conversion).performClick();
		View success = nextDialog(again).getWindow().getDecorView();
		assertTrue(text(success, R.id.gift_cardcode).startsWith("BLK-"));
		// The caution view is visible only on this tao success dialog, which is why it is checked
		// here.
		assertEquals(View.VISIBLE, success.findViewById(R.id.gift_tao_caution).getVisibility());
		synchronized (server) {
			assertEquals(5, server.find("users", "username", "carol").getInt("gold"));
		}
		// the tao screen fetches the handed-out codes itself
		Activity tao = Robolectric.buildActivity(GiftTaoActivity.class, new Intent().putExtra("fid", "304")).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return text(tao.getWindow().getDecorView(), R.id.gift_code).startsWith("BLK-");
			}
		});
		// none handed out for 301: the empty answer shows the screen again
		final Activity none = Robolectric.buildActivity(GiftTaoActivity.class, new Intent().putExtra("fid", "301")).setup().get();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return none.findViewById(R.id.gift_content_layout).getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void recreatedScreensKeepOneFragment() throws Exception {
		// setup().recreate() destroys the first activity and builds a new one; holding the
		// server's monitor across both keeps the first request unanswered until its activity has
		// gone.
		FragmentActivity detail;
		synchronized (server) { // the first page's answer comes after it has gone
			detail = Robolectric.buildActivity(GiftDetailActivity.class,
					new Intent().putExtra("extra_fid", "301")).setup().recreate().get();
		}
		waitForText(detail.getWindow().getDecorView(), R.id.gift_type, "新手卡");
		FragmentActivity result = Robolectric.buildActivity(GiftObtainResultActivity.class,
				new Intent().putExtra("extra_cardcode", "c")).setup().recreate().get();
		// Exactly one fragment each shows that recreation did not add a second copy next to the
		// restored one.
		assertEquals(1, detail.getSupportFragmentManager().getFragments().size());
		assertEquals(1, result.getSupportFragmentManager().getFragments().size());
	}

	@Test
	public void reserveShowsInOrderedGiftsAndTheForumRowUpdatesWhenItOpens() throws Exception {
		View root = detail("303");
		root.findViewById(R.id.toolbar_gift_status_layout).performClick();
		// Asserted straight after the click with no wait, so the reserved label has to be set on
		// the click itself.
		assertEquals(app.getString(R.string.gift_already_order), text(root, R.id.detail_status));

		Activity forum = Robolectric.buildActivity(GiftListActivity.class,
				new Intent().putExtra("fid", "12").putExtra("title", "剑与云")).setup().get();
		final View forumRow = forum.findViewById(R.id.listview_layout);
		// The forum list sits under listview_layout and must hold exactly one row, the reservable
		// gift.
		final ListView forumList = list(forumRow, 1);
		assertEquals(app.getString(R.string.gift_order), text(row(forumList, 0), R.id.item_view_operation));

		synchronized (server) {
			// Changing the record's startTime is what the wait below expects to turn both the
			// ordered row and the forum row into obtain rows.
			server.find("gifts", "id", 303).put("startTime", 1700000000L);
		}
		MyGiftIndexActivity my = Robolectric.buildActivity(MyGiftIndexActivity.class,
				new Intent().putExtras(ActivityRouter.myGiftBundle())).setup().get();
		final View ordered = fragment(my, com.du91.mobilegamebox.mygift.GiftOrderedFragment.class).getView();
		// The forum activity is not rebuilt, so its row showing obtain means it updated on its own
		// while the ordered list loaded.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				ListView list = (ListView) ordered.findViewById(R.id.abs_list);
				return list.getAdapter().getCount() == 1
						&& app.getString(R.string.gift_obtain).equals(text(row(list, 0), R.id.item_view_operation))
						&& app.getString(R.string.gift_obtain).equals(text(row(forumList, 0), R.id.item_view_operation));
			}
		});
		assertEquals("剑与云节日礼包", text(row((ListView) ordered.findViewById(R.id.abs_list), 0), R.id.item_layout_title));
	}

	@Test
	public void forumRowObtainShowsTheCodeAndTheCount() throws Exception {
		TestLogin.signIn("bob");
		Activity forum = Robolectric.buildActivity(GiftListActivity.class,
				new Intent().putExtra("fid", "11").putExtra("title", "星际坦克")).setup().get();
		final ListView list = list(forum.findViewById(R.id.listview_layout), 1);
		row(list, 0).findViewById(R.id.item_view_operation).performClick();
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// The count text changes only after the obtain answer has arrived, so the wait is
				// done before any started intent is read.
				return "已领 59 / 100".equals(text(row(list, 0), R.id.item_layout_content));
			}
		});
		// The obtain also started a screen; its intent is replayed into GiftObtainActivity, and
		// the expected code shows that forum 11's row is gift 301.
		Intent intent = shadowOf(app).getNextStartedActivity();
		Activity obtained = Robolectric.buildActivity(GiftObtainActivity.class, intent).setup().get();
		synchronized (server) {
			assertEquals(server.find("gifts", "id", 301).getJSONArray("codes").getJSONObject(0).getString("code"),
					text(obtained.getWindow().getDecorView(), R.id.gift_code));
		}
	}

	@Test
	public void privilegesListMineAndAll() throws Exception {
		TestLogin.signIn("alice");
		PrivilegeActivity activity = Robolectric.buildActivity(PrivilegeActivity.class).setup().get();
		View mine = fragment(activity, com.du91.mobilegamebox.privilege.PrivilegeMineFragment.class).getView();
		// The mine tab must have exactly two rows, and the second one's title is checked.
		assertEquals("专属头像框（3级起）", text(row(list(mine, 2), 1), R.id.item_layout_title));
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
		// Switching the pager lets the all tab load; the lookup uses the activity's top-level
		// fragments, and the list wait itself is the assertion of three rows.
		list(fragment(activity, com.du91.mobilegamebox.privilege.PrivilegeAllFragment.class).getView(), 3);
	}
}
