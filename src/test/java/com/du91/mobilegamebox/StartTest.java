/*
 * Static helpers launch and openMain drive the splash and the main screen, and AppStart reuses
 * them. launch builds LoadingActivity from the manifest's launcher intent and steps the looper in
 * 100 ms slices until the splash finishes or the guide's done button appears, failing after ten
 * real seconds. openMain takes the next started intent and builds MainActivity from it. The
 * first-run test expects the guide not yet seen, then checks that a second launch skips it. Other
 * tests cover tabs and the menu, posting from a worker thread, and the router's bundles with their
 * extra conversion.
 */
package com.du91.mobilegamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The start: launcher, splash, the guide on the first run only, then the main screen with its
 * tabs and side menu; the router's bundles.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches what the manifest's launcher entry names and runs the splash until it hands over. */
    static Activity launch(Application app) throws InterruptedException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        // Fails if the launcher entry names another activity.
        assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
        long deadline = System.currentTimeMillis() + 10000;
        // Two exits: finishing means the splash handed over to main; a done button means the guide
        // is showing.
        while (!splash.isFinishing() && splash.findViewById(R.id.guide_done) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            assertTrue("splash hands over", System.currentTimeMillis() < deadline);
        }
        return splash;
    }

    static MainActivity openMain(Application app) {
        // The splash's start of MainActivity is only recorded, so it is read here and the activity
        // built by hand.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void firstRunShowsGuideThenMainAndSecondRunSkipsIt() throws Exception {
        Activity splash = launch(app);
        // Still open on the first run, because the guide is up.
        assertFalse(splash.isFinishing());
        GuideFragment guide = (GuideFragment) ((FragmentActivity) splash).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The done button sits on the guide's last page.
        View done = guide.pageViews.get(guide.pageViews.size() - 1).findViewById(R.id.guide_done);
        done.performClick();
        assertTrue(splash.isFinishing());
        openMain(app);

        // A second launch in the same test must skip the guide and finish straight away.
        Activity second = launch(app);
        assertTrue(second.isFinishing());
        openMain(app);
    }

    @Test
    public void tabsChangeTitleAndPageAndMenuButtonTogglesTheMenu() throws Exception {
        // Marks the guide as seen, so launch goes straight to main.
        ConfigStore.put(LoadingFragment.KEY_GUIDE_SHOWN, Boolean.TRUE);
        launch(app);
        MainActivity main = openMain(app);
        TextView title = (TextView) main.findViewById(R.id.item_title);
        assertEquals(app.getString(R.string.toolbar_game), title.getText().toString());
        main.findViewById(R.id.tbtn_toolbar_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.toolbar_gift), title.getText().toString());
        // The gift tab is page 2 of the pager.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.details)).getCurrentItem());

        View menu = main.findViewById(R.id.menu_frame);
        main.findViewById(R.id.item_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Opening the menu while signed out also starts LoginActivity, read here from the recorded
        // starts.
        assertEquals("signed out, the menu asks for sign-in", "com.du91.mobilegamebox.account.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.item_menu).performClick();
        // A full second of looper time is allowed before the menu is expected to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void postFromAWorkerThreadReturns() throws Exception {
        // Only postOnMainThread is exercised, so the other two arguments are null.
        final ContentController controller = new ContentController(app, null, null);
        Thread worker = new Thread() {
            @Override
            public void run() {
                controller.postOnMainThread(new Thread());
            }
        };
        // Daemon, so a worker stuck in the post cannot keep the JVM alive; the 5 s join lets the
        // test fail instead of hang.
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void routerBundlesOpenTheirScreensWithTypedExtras() {
        // Each bundle pairs by index with its expected activity in screens.
        Bundle[] bundles = {ActivityRouter.mainBundleWithType(2), ActivityRouter.myGameBundle(1), ActivityRouter.myGiftBundle(),
                ActivityRouter.myRemindBundle(1), ActivityRouter.webViewBundle("t", "http://x"), ActivityRouter.gameDetailBundle("p", 3),
                ActivityRouter.giftDetailBundle("5"), ActivityRouter.searchResultBundle(1, "w"), ActivityRouter.goldBundle()};
        String[] screens = {"MainActivity", "menu.MyGameActivity", "mygift.MyGiftIndexActivity", "menu.MyRemindActivity",
                "common.WebViewActivity", "game.GameDetailActivity", "gift.GiftDetailActivity", "search.SearchForumActivity", "gold.GoldActivity"};
        for (int i = 0; i < bundles.length; i++) {
            ActivityRouter.navigate(app, bundles[i]);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals("com.du91.mobilegamebox." + screens[i], intent.getComponent().getClassName());
        }
        // A null bundle falls back to MainActivity.
        ActivityRouter.navigate(app, null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Bundle typed = ActivityRouter.webViewBundle("t", "u");
        // Non-string values: the long arrives as the string "7" while the boolean stays a boolean;
        // the web view bundle also brings an empty extra_icon and UI 5.
        typed.putLong("n", 7L);
        typed.putBoolean("b", true);
        ActivityRouter.navigate(app, typed);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("", intent.getStringExtra("extra_icon"));
        assertEquals("7", intent.getStringExtra("n"));
        assertTrue(intent.getBooleanExtra("b", false));
        assertEquals(5, intent.getIntExtra("UI", 0));
    }
}
