/*
 * Drives the search screens (`SearchActivity`, `SearchAllActivity`, `SearchForumActivity`) against
 * the stub server. `open` builds any activity from an intent retargeted to that class. `list`
 * waits for a result area's list to reach a row count. `type` sets a query and advances the main
 * looper, and `started` reads the class of the next launched activity. The tests cover game and
 * gift searches, a result's download button, forum and thread searches, the empty and one-letter
 * queries, title against post matching, and search history that is kept per kind of search box.
 */
package com.du91.mobilegamebox.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.LoadCallback;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.common.NavigationIntents;
import com.du91.mobilegamebox.download.DownloadGameManager;
import com.du91.mobilegamebox.forum.ForumDetailActivity;
import com.du91.mobilegamebox.gift.GiftDetailActivity;
import com.du91.mobilegamebox.gift.GiftListActivity;
import com.du91.mobilegamebox.view.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		// Marks the app as started before any activity is built.
		app = RuntimeEnvironment.getApplication();
		((AppContext) app).setStarted(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * `setClass` overwrites whatever component the caller's intent named, so callers pass only
	 * extras.
	 */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
	}

	/** The list under the area once it has count rows (count 0: once it shows it is empty). */
	private ListView list(final View area, final int count) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				ListAdapter adapter = ((ListView) area.findViewById(R.id.abs_list)).getAdapter();
				TextView state = (TextView) area.findViewById(R.id.abs_list_state);
				return adapter.getCount() == count
						&& (count > 0 || app.getString(R.string.abs_list_empty).equals(state.getText().toString()));
			}
		});
		return (ListView) area.findViewById(R.id.abs_list);
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the box text, then advances the main looper's clock by 600 ms. Work posted with a delay
	 * up to that, after the text change, runs before the test looks for prompts.
	 */
	private void type(Activity activity, int boxId, String text) {
		((SearchView) activity.findViewById(boxId)).setSearchText(text);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Typing prompts the matching game; picking it lists that game alone, with one download button. */
	@Test
	public void gameSearchListsMatchingGames() throws Exception {
		SearchActivity activity = open(SearchActivity.class, new Intent());
		// "坦克" must produce exactly one prompt row, whose second child holds "星际坦克". Clicking that
		// row runs the search.
		type(activity, R.id.search_view, "坦克");
		final ViewGroup prompts = (ViewGroup) activity.findViewById(R.id.search_prompt_container);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				View rows = prompts.findViewById(R.id.search_prompt);
				return rows != null && ((ViewGroup) rows).getChildCount() == 1;
			}
		});
		ViewGroup promptRow = (ViewGroup) ((ViewGroup) prompts.findViewById(R.id.search_prompt)).getChildAt(0);
		assertEquals("星际坦克", ((TextView) promptRow.getChildAt(1)).getText().toString());
		promptRow.performClick();

		ListView list = list(activity.findViewById(R.id.search_result_container), 1);
		View row = list.getAdapter().getView(0, null, list);
		// Binds the row a second time as a recycled `convertView`. The assertions that follow
		// therefore check a row after it has been rebound, not just a freshly built one.
		list.getAdapter().getView(0, row, list);
		assertEquals("星际坦克", text(row, R.id.item_layout_title));
		// A game result carries exactly one operation button.
		assertEquals(1, ((ViewGroup) row.findViewById(R.id.item_view_operation)).getChildCount());
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_search_abouts).getVisibility());
	}

	/** A result's download button downloads the game to 安装. */
	@Test
	public void resultDownloadButtonRunsToInstall() throws Exception {
		final boolean[] loaded = {false};
		// the task list the app loads at start
		DownloadGameManager.getInstance().loadTasks(app, new LoadCallback() {
			public void onLoaded() {
				loaded[0] = true;
			}
		});
		SearchActivity activity = open(SearchActivity.class, new Intent());
		((SearchView) activity.findViewById(R.id.search_view)).setSearchText("坦克");
		// Submits through the search button instead of `type`, so no prompt step is involved.
		activity.findViewById(R.id.search_btn).performClick();
		ListView list = list(activity.findViewById(R.id.search_result_container), 1);
		View row = list.getAdapter().getView(0, null, list);
		final TextView button = (TextView) ((ViewGroup) row.findViewById(R.id.item_view_operation)).getChildAt(0);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return loaded[0];
			}
		});
		button.performClick();
		// The download runs in the background. The button's text reaching the `download_install`
		// string marks a finished download.
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return app.getString(R.string.download_install).equals(button.getText().toString());
			}
		});
	}

	/** A gift search: a hot word lists its gifts, and a row opens the gift. */
	@Test
	public void giftSearchListsGifts() throws Exception {
		// `SEARCH_TYPE` 2 switches `SearchActivity` to gift search, which shows hot words in the
		// recommend area before any typing.
		SearchActivity activity = open(SearchActivity.class, new Intent().putExtra("SEARCH_TYPE", 2));
		final ViewGroup recommend = (ViewGroup) activity.findViewById(R.id.search_recommend_container);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				View rows = recommend.findViewById(R.id.layout_recommend);
				return rows != null && ((ViewGroup) rows).getChildCount() > 0;
			}
		});
		// The first child of the first recommend row is a word cell, and its first child is the
		// word's text.
		ViewGroup word = (ViewGroup) ((ViewGroup) ((ViewGroup) recommend.findViewById(R.id.layout_recommend)).getChildAt(0)).getChildAt(0);
		assertEquals("星际坦克", ((TextView) word.getChildAt(0)).getText().toString());
		word.performClick();

		ListView list = list(activity.findViewById(R.id.search_result_container), 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("星际坦克新手礼包", text(row, R.id.item_layout_title));
		// The row's send count for this gift is "42".
		assertEquals("42", text(row, R.id.item_textview_send));
		row.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GiftDetailActivity.class.getName(), intent.getComponent().getClassName());
		// Clicking the gift row opens `GiftDetailActivity` with the gift's id, "301", in
		// `extra_fid`.
		assertEquals("301", intent.getStringExtra("extra_fid"));
	}

	/** An empty search shows the forum list again; a one-letter one is refused. */
	@Test
	public void emptyQueryShowsForums() throws Exception {
		// A `search_text` extra runs a thread search at start; while thread results are shown the
		// forum list stays `GONE`.
		SearchAllActivity activity = open(SearchAllActivity.class, new Intent().putExtra("search_text", "坦克"));
		list(activity.findViewById(R.id.search_thread_container), 1);
		assertEquals(View.GONE, activity.findViewById(R.id.search_forum_container).getVisibility());

		((SearchView) activity.findViewById(R.id.search_view)).setSearchText("");
		activity.findViewById(R.id.search_btn).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_forum_container).getVisibility());
		list(activity.findViewById(R.id.search_forum_container), 2);

		((SearchView) activity.findViewById(R.id.search_view)).setSearchText("a");
		activity.findViewById(R.id.search_btn).performClick();
		assertEquals(app.getString(R.string.search_too_short), ShadowToast.getTextOfLatestToast());
	}

	/** Forum search of type 2 (as ActivityRouter passes it) lists gift forums; a row opens the gifts. */
	@Test
	public void forumSearchByType() throws Exception {
		// `type` 2 with `wd` "剑" turns the forum search into a gift forum search. It sets the
		// gift-search title and lists one forum.
		SearchForumActivity activity = open(SearchForumActivity.class, new Intent().putExtra("type", 2).putExtra("wd", "剑"));
		assertEquals(app.getString(R.string.title_search_searchgift), ((TextView) activity.findViewById(R.id.head_title)).getText().toString());
		ListView list = list(activity.findViewById(R.id.search_layout), 1);
		assertEquals("剑与云", text(list.getAdapter().getView(0, null, list), R.id.search_forum_name));
		// Clicking the forum opens `GiftListActivity` with fid "12".
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GiftListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("12", intent.getStringExtra("fid"));
	}

	/** A thread search from a forum page finds only that forum's threads. */
	@Test
	public void threadSearchInOneForum() throws Exception {
		// The same word in forum 12 must show the empty state, proving that `search_fid` limits
		// the results to one forum.
		SearchAllActivity other = open(SearchAllActivity.class, new Intent().putExtra("search_fid", "12").putExtra("search_text", "坦克"));
		list(other.findViewById(R.id.search_thread_container), 0);

		SearchAllActivity activity = open(SearchAllActivity.class, new Intent().putExtra("search_fid", "11").putExtra("search_text", "坦克"));
		ListView list = list(activity.findViewById(R.id.search_thread_container), 1);
		assertEquals("新手坦克怎么选？", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
		// Clicking the only thread in forum 11 opens `ForumDetailActivity` with tid "1001".
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForumDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1001", intent.getStringExtra("tid"));
	}

	/** A posts search matches the posts' text: a title's word alone finds none, a reply's its thread. */
	@Test
	public void postSearchMatchesPosts() throws Exception {
		SearchAllActivity activity = open(SearchAllActivity.class, new Intent().putExtra("search_text", "怎么选"));
		View area = activity.findViewById(R.id.search_thread_container);
		list(area, 1);
		// The dropdown switches the search to posts through a popup. The new mode takes effect
		// only on the next search-button press.
		activity.findViewById(R.id.search_dropdown_btn).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.search_post_item).performClick();
		activity.findViewById(R.id.search_btn).performClick();
		// In post mode "怎么选", which matched a thread title, finds nothing, while "轻坦" finds one
		// result.
		list(area, 0);
		((SearchView) activity.findViewById(R.id.search_view)).setSearchText("轻坦");
		activity.findViewById(R.id.search_btn).performClick();
		list(area, 1);
	}

	/** A searched word is offered again by the same kind of search box, and only there. */
	@Test
	public void searchedWordComesBackAsHistory() throws Exception {
		SearchActivity activity = open(SearchActivity.class, new Intent());
		((SearchView) activity.findViewById(R.id.search_view)).setSearchText("坦克");
		activity.findViewById(R.id.search_btn).performClick();

		// A second `SearchActivity` must offer the word from the first one's history in its
		// autocomplete list.
		SearchActivity again = open(SearchActivity.class, new Intent());
		final ListAdapter suggestions = ((AutoCompleteTextView) again.findViewById(R.id.search_text)).getAdapter();
		((Filterable) suggestions).getFilter().filter("坦");
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return suggestions.getCount() == 1;
			}
		});
		assertEquals("坦克", suggestions.getItem(0));
		// History for the "gift" box stays empty, because the search above was made in the game
		// box.
		assertTrue(NavigationIntents.getSearchHistory("gift").isEmpty());
	}
}
