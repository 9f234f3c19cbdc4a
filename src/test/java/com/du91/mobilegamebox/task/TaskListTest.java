/*
 * Tests the task list as alice against the stub server. `button` builds a row through the list's
 * adapter and returns its action button, and `waitForButton` polls until all four tasks are loaded
 * and a given row's button shows the expected text. The test reads each task's state from its
 * button, checks the progress drawable of the task that is partly done, then takes one reward and
 * checks both the list and alice's gold on the server.
 */
package com.du91.mobilegamebox.task;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskListTest {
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

	/**
	 * Builds a fresh row view for the position on every call, so it always reflects the adapter's
	 * current data.
	 */
	private static Button button(ListView list, int position) {
		return (Button) list.getAdapter().getView(position, null, list).findViewById(R.id.task_accept_btn);
	}

	private static void waitForButton(final ListView list, final int position, final String text) throws InterruptedException {
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				// Waiting for four rows as well as the text keeps the check from passing on a
				// half-loaded or reloading list.
				return list.getAdapter().getCount() == 4 && text.equals(button(list, position).getText().toString());
			}
		});
	}

	/** Each task shows its progress and state; taking a done task's reward pays it and the list reloads. */
	@Test
	public void listShowsProgressStatesAndARewardIsTaken() throws Exception {
		TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.abs_list);
		waitForButton(list, 0, "领取任务");
		assertEquals("1/3", button(list, 1).getText().toString());
		assertEquals("领取奖励", button(list, 2).getText().toString());
		assertEquals("已完成", button(list, 3).getText().toString());
		View second = list.getAdapter().getView(1, null, list);
		// The progress bar is a `ClipDrawable`, whose level runs from 0 to 10000. For 1/3 the
		// assertion pins 3300, not 10000 / 3 = 3333.
		assertEquals(3300, ((ClipDrawable) ((ImageView) second.findViewById(R.id.task_progressBar)).getDrawable()).getLevel());

		// Taking the finished task's reward reloads the list: its button turns to "已完成" and
		// alice's gold becomes 130.
		button(list, 2).performClick();
		waitForButton(list, 2, "已完成");
		synchronized (server) {
			assertEquals(130, server.find("users", "username", "alice").optInt("gold"));
		}
	}
}
