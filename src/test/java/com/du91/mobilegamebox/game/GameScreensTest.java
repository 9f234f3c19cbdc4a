/*
 * Robolectric tests that open the main screen, game detail, my games and my reminders against a
 * stub server, and check that lists, follow and remind actions, and server changes reach the
 * screens. Each test marks the application started, waits with TestServer.waitFor for a list or
 * text to show the expected server data, and builds the next activity or service from the intent
 * the previous screen started. Some tests change the server's state under its lock to prove that
 * screens read fresh data.
 */
package com.du91.mobilegamebox.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegamebox.ActivityRouter;
import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.MainActivity;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.RemindService;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.menu.MyGameActivity;
import com.du91.mobilegamebox.menu.MyGameAttentionFragment;
import com.du91.mobilegamebox.menu.MyRemindActivity;
import com.du91.mobilegamebox.menu.MyRemindTestFragment;
import com.du91.mobilegamebox.notify.TimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    private StubServer server;
    /**
     * The shadow of this application records the activities and services the screens start.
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

    /** The list under a page's content area, once it has count rows. */
    private ListView list(final View root, final int areaId, final int count) throws InterruptedException {
        final ListView[] list = new ListView[1];
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean done() {
                View area = root.findViewById(areaId);
                list[0] = area == null ? null : (ListView) area.findViewById(R.id.abs_list);
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == count;
            }
        });
        return list[0];
    }

    private View row(ListView list, int position) {
        // A new row view is built from the adapter each time, not taken from the screen.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void waitForText(final View root, final int id, final String text) throws InterruptedException {
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean done() {
                View view = root.findViewById(id);
                // A missing view counts as not done, so this also waits for the view to be
                // inflated.
                return view != null && text.equals(((TextView) view).getText().toString());
            }
        });
    }

    private Fragment fragment(FragmentActivity activity, Class type) {
        // Pages are found by type among all the activity's fragments, the first match winning;
        // with none it throws AssertionError.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type);
    }

    private View startMain() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The decor view is returned so lookups cover the whole main window.
        return main.getWindow().getDecorView();
    }

    @Test
    public void gameTabListsRankedGamesAndTheOptionReloads() throws Exception {
        View main = startMain();
        // The ranked list on the main screen holds 4 games.
        ListView list = list(main, R.id.game_sort_layout, 4);
        View first = row(list, 0);
        assertEquals("方块消消", text(first, R.id.item_layout_title));
        assertEquals("12.0万次下载", text(first, R.id.item_layout_download));

        // Choosing another sort option reloads the list, so it is looked up again and a different
        // game must come first.
        main.findViewById(R.id.sort_option_pg).performClick();
        list = list(main, R.id.game_sort_layout, 4);
        assertEquals("剑与云", text(row(list, 0), R.id.item_layout_title));
    }

    @Test
    public void rowOpensTheGameDetail() throws Exception {
        View main = startMain();
        row(list(main, R.id.game_sort_layout, 4), 2).performClick();
        // Tapping the third row starts the detail screen with that game's package name in
        // extra_pagename.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.startank", intent.getStringExtra("extra_pagename"));

        Activity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        waitForText(root, R.id.item_layout_title, "星际坦克");
        // a game with a forum has four tabs and opens on the brief
        waitForText(root, R.id.game_brief, "驾驶坦克穿越星海");
        // A game with a forum gets four pages in the detail pager.
        assertEquals(4, ((android.support.v4.view.ViewPager) root.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void followedGameShowsInMyGames() throws Exception {
        Intent intent = new Intent(app, GameDetailActivity.class).putExtras(ActivityRouter.gameDetailBundle("com.example.orchard", 21));
        View detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        waitForText(detail, R.id.item_layout_title, "果园物语");
        // The follow button is the first child of the operation bar; after the tap its label reads
        // as the cancel action.
        Button follow = (Button) ((ViewGroup) detail.findViewById(R.id.item_view_operation)).getChildAt(0);
        follow.performClick();
        assertEquals(app.getString(R.string.tap_mygame_cancel_attention), follow.getText().toString());
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean done() {
                synchronized (server) {
                    // The follow is stored as a stats row, which the server adds to its state when
                    // the call arrives.
                    return server.state().has("stats");
                }
            }
        });
        synchronized (server) {
            assertEquals(1, server.state().getJSONArray("stats").getJSONObject(0).getInt("type"));
            // the game changes on the server after it was followed
            server.find("games", "packageName", "com.example.orchard").put("downloadCount", 90000);
        }

        MyGameActivity my = Robolectric.buildActivity(MyGameActivity.class,
                new Intent(app, MyGameActivity.class).putExtras(ActivityRouter.myGameBundle(1))).setup().get();
        final ListView list = (ListView) fragment(my, MyGameAttentionFragment.class).getView().findViewById(R.id.menu_list);
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean done() {
                ListAdapter adapter = list.getAdapter();
                // A downloadCount of 90000 must show as the text 9.0万次下载, so the list is read from
                // the server and not from what was known at the time of the follow.
                return adapter.getCount() == 1 && "9.0万次下载".equals(text(row(list, 0), R.id.item_layout_download));
            }
        });
        assertEquals("果园物语", text(row(list, 0), R.id.item_layout_title));
    }

    @Test
    public void reminderSetOnTheCalendarShowsInMyReminders() throws Exception {
        View main = startMain();
        // The calendar list shows 2 games whose play has not opened yet.
        ListView calendar = list(main, R.id.game_test_layout, 2);
        View first = row(calendar, 0);
        assertEquals("海岛求生", text(first, R.id.item_layout_title));
        Button remind = (Button) first.findViewById(R.id.item_remind);
        remind.performClick();
        // The remind button's label flips to the cancel text at once.
        assertEquals(app.getString(R.string.game_remind_cancel), remind.getText().toString());

        MyRemindActivity my = Robolectric.buildActivity(MyRemindActivity.class,
                new Intent(app, MyRemindActivity.class).putExtras(ActivityRouter.myRemindBundle(0))).setup().get();
        final ListView list = (ListView) fragment(my, MyRemindTestFragment.class).getView().findViewById(R.id.menu_list);
        // the open date and status come from the server
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean done() {
                return list.getAdapter().getCount() == 1
                        && "海岛求生 2024-06-01 10:00 已开始".equals(list.getAdapter().getItem(0));
            }
        });
    }

    @Test
    public void reminderForAGameOpeningWithinTheHourIsAnnouncedAtOnce() throws Exception {
        synchronized (server) {
            // Test 201's open time is moved to 40 minutes from now, inside the hour.
            server.find("tests", "id", 201).put("openTime", TimeFormatter.format(System.currentTimeMillis() + 40 * 60000));
        }
        row(list(startMain(), R.id.game_test_layout, 2), 0).findViewById(R.id.item_remind).performClick();
        // The remind tap started RemindService; the test builds it from that intent and runs one
        // start command with flags 0 and start id 1.
        Robolectric.buildService(RemindService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is shown as a notification with no tag and the id "test".hashCode().
        assertNotNull(shadowOf(manager).getNotification(null, "test".hashCode()));
    }
}
