/*
 * Opens the app-recommendation screen against the test server and waits until its list holds the
 * two recommended apps. It then checks that the second row's title is the expected app name and
 * that the row's operation area begins with a download button showing the start label.
 */
package com.du91.mobilegamebox.apprecommend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		((AppContext) RuntimeEnvironment.getApplication()).setStarted(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The recommended apps fill the list, each with its download button. */
	@Test
	public void listFillsWithDownloadableApps() throws Exception {
		AppRecommendActiviy activity = Robolectric.buildActivity(AppRecommendActiviy.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.abs_list);
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return list.getAdapter().getCount() == 2;
			}
		});
		// A null convertView makes the adapter build a fresh row for position 1, so the check does
		// not depend on which rows the ListView has laid out.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("口袋农场", ((TextView) row.findViewById(R.id.item_layout_title)).getText().toString());
		// The first child of the operation container is the download button that the row's
		// controller adds.
		Button download = (Button) ((ViewGroup) row.findViewById(R.id.item_view_operation)).getChildAt(0);
		assertEquals(activity.getString(R.string.download_start), download.getText().toString());
	}
}
