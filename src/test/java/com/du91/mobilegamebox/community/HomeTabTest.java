/*
 * Checks the home tab's forum search. HomeFragment is added to a bare FragmentActivity, and its
 * list first shows both forums. After a search term is typed and 500 ms of looper time passes, the
 * list narrows to one match, and clicking that row starts ForumThreadActivity with fid "12".
 * list() waits on both the row count and the first row's name, because a count alone could also
 * match a list still showing an earlier answer.
 */
package com.du91.mobilegamebox.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.forum.ForumThreadActivity;
import com.du91.mobilegamebox.home.HomeFragment;
import com.du91.mobilegamebox.view.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ListView list(final View root, final String firstName, final int count) throws InterruptedException {
		final ListView list = (ListView) root.findViewById(R.id.abs_list);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return list.getAdapter().getCount() == count && firstName.equals(name(list, 0));
			}
		});
		return list;
	}

	private static String name(ListView list, int position) {
		// A null convertView builds a fresh row for the position, so its forum name can be read
		// without the list being laid out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.search_forum_name)).getText().toString();
	}

	/** The tab opens on every forum; a search (after the typing pause) lists the matching ones. */
	@Test
	public void searchListsMatchingForumsAndARowOpensTheForum() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
		// The fragment commit is asynchronous; idling the main looper runs it, so the fragment's
		// views exist before they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		list(root, "星际坦克", 2);

		((SearchView) root.findViewById(R.id.search)).setSearchText("剑与");
		// Moves the looper clock forward so that the search, which waits for the typing pause,
		// runs and sends its request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ListView list = list(root, "剑与云", 1);

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForumThreadActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("12", intent.getStringExtra("fid"));
	}
}
