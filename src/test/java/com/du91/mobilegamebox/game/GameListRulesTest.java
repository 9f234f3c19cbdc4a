/*
 * Robolectric tests of GameTestLoader's paging and day headers against the stub server's "tests"
 * rows. The test adds rows to the state, refreshes and pages the loader, and counts the rows that
 * carry a date header.
 */
package com.du91.mobilegamebox.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.controller.model.GameRecord;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameListRulesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Blocks until the loader's count is exactly count, whether after a refresh or after a next
     * page.
     */
    private void waitForRows(final GameTestLoader loader, final int count) throws InterruptedException {
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean done() {
                return loader.getCount() == count;
            }
        });
    }

    private boolean header(GameTestLoader loader, int position) {
        // showDateHeader marks a row that starts a day group.
        return ((GameRecord) loader.getItem(position)).showDateHeader;
    }

    /**
     * 25 games not open yet: a full page of 20 asks for the next, the short page of 5 ends paging.
     * Only the first game of each day group has a header, also when the group goes on over a page.
     */
    @Test
    public void testCalendarPagesEndAndHeadsEachDayOnce() throws Exception {
        // The server's state is shared with its request thread, so it is changed while holding the
        // server's lock.
        synchronized (server) {
            for (int i = 0; i < 23; i++) {
                // Each new row is a copy of row 202 with ids 300 to 322. All get dateType 2 except
                // the last, which gets 3; with the existing rows that makes 25.
                server.state().getJSONArray("tests").put(new JSONObject(server.find("tests", "id", 202).toString())
                        .put("id", 300 + i).put("dateType", i == 22 ? 3 : 2));
            }
        }
        GameTestLoader loader = new GameTestLoader(RuntimeEnvironment.getApplication(), "180", "1",
                DownloadGameListenerSheet.createSheet());
        loader.refresh();
        waitForRows(loader, 20);
        // A full page of 20 must not be taken as the last.
        assertFalse(loader.isLastPage());
        loader.loadNextPage();
        waitForRows(loader, 25);
        assertTrue(loader.isLastPage());

        int headers = 0;
        for (int i = 0; i < loader.getCount(); i++) {
            headers += header(loader, i) ? 1 : 0;
        }
        // Three headers: row 0 starts its own group, row 1 starts the group that runs on past row
        // 20 into the second page without a new header, and row 24 is the dateType 3 row.
        assertEquals(3, headers);
        assertTrue(header(loader, 0));
        assertTrue(header(loader, 1));
        assertTrue(header(loader, 24));

        // a refresh starts the groups again
        loader.refresh();
        waitForRows(loader, 20);
        // Row 1 is a group head again after the refresh, so the group tracking from the earlier
        // pages is not carried over.
        assertTrue(header(loader, 1));
    }
}
