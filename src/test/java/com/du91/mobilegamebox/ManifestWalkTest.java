/*
 * Reads the activity list from the package manager and builds each activity with an intent from
 * starterIntent, after starting the stub server and signing in. Each activity is polled with
 * TestServer.waitFor until showsOwnContent finds something in its content view. Any throw from
 * building or waiting is recorded with the activity name instead of stopping the walk. The final
 * assertion reports every failure at once, and a second guards against an empty list passing
 * vacuously.
 */
package com.du91.mobilegamebox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.forum.entity.Post;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * Every activity the manifest declares opens, signed in, with the extras its starters put, and
 * shows content of its own: a visible text, image or loaded page outside the title bar and the list's
 * state text.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestWalkTest {
    /**
     * Started inside the test and stopped by tearDown.
     */
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The string extras each activity's starters put, after its class name. */
    private static final String[][] STARTERS = {{"WebViewActivity", "extra_title", "活动", "extra_loadurl", "about:blank"},
            {"ForumAccuseActivity", "rid", "1001", "rtype", "thread"}, {"ForumDetailActivity", "tid", "1001"},
            {"ForumNewCommentActivity", "forum_name", "星际坦克", "reply_author", "阿波"}, {"ForumApplyForAdminActivity", "fid", "11"},
            {"ForumNewThreadActivity", "fid", "11", "forum_name", "星际坦克"}, {"ForumThreadActivity", "fid", "11", "title", "星际坦克"},
            {"GiftListActivity", "fid", "11", "title", "星际坦克"}, {"GiftDetailActivity", "extra_fid", "301"},
            {"GiftObtainActivity", "cardcode", "CODE-1"}, {"GiftObtainResultActivity", "extra_content", "礼包", "extra_cardcode", "CODE-1"},
            {"GiftTaoActivity", "fid", "301", "cardcode", ""}, {"AddFriendActivity", "uid", "2"}, {"ConversationActivity", "uid", "2"},
            {"UserInfoActivity", "uid", "2"}, {"MyGiftIndexActivity", "gift_type", "0"}, {"ShopDetailActivity", "tid", "401"},
            {"MyMessageDetailActivity", "title", "阿波", "message_time", "1700000000", "avatar", "", "message", "先选轻坦", "type", "MYPOST", "uid", "2"},
            {"MyMessageFriendVerifyActivity", "plid", "3", "uid", "2", "message", "一起玩吧"},
            {"MyMessageListActivity", "title", "系统消息", "type", "SYSTEM"}, {"SearchForumActivity", "type", "2"}};

    /**
     * Each STARTERS row holds key/value pairs after index 0; the suffix check sits in the loop
     * condition, so unmatched rows add nothing, and the leading dot makes it match a whole simple
     * class name.
     */
    private Intent starterIntent(Application app, String name) {
        Intent intent = new Intent().setClassName(app, name);
        for (String[] extras : STARTERS) {
            for (int i = 1; name.endsWith("." + extras[0]) && i < extras.length; i += 2) {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }
        // Non-string extras are added separately: a one-item list holding an image URL served by
        // the stub server.
        if (name.endsWith(".ImageViewerActivity")) {
            intent.putExtra("urls", new ArrayList<String>(Arrays.asList(server.url() + "img/game101.png")));
        }
        // GameDetailActivity gets an int id and ForumNewCommentActivity an empty Post, on top of
        // any string extras above.
        return name.endsWith(".GameDetailActivity") ? intent.putExtra("extra_id", 101)
                : name.endsWith(".ForumNewCommentActivity") ? intent.putExtra("post", new Post()) : intent;
    }

    /**
     * Depth-first search that stops at the first hit; hidden views, the title bar and the list
     * state text never count, nor does anything inside them.
     */
    private static boolean showsOwnContent(View view) {
        if (!view.isShown() || view.getId() == R.id.title_layout || view.getId() == R.id.abs_list_state) {
            return false;
        }
        // Buttons and edit fields are TextViews too, and a hint alone is enough.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return !TextUtils.isEmpty(text.getText()) || !TextUtils.isEmpty(text.getHint());
        }
        if (view instanceof WebView) {
            return ((WebView) view).getUrl() != null;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        // The instanceof test in the loop condition lets non-group leaves fall straight through to
        // false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsOwnContent(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyDeclaredActivityShowsItsContent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
        TestLogin.signIn("alice");
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<String>();
        for (ActivityInfo info : activities) {
            if (info.name.endsWith(".LoginActivity")) {
                continue; // no view of its own: it hands over to LoginWebActivity, walked too
            }
            try {
                // setup() takes the activity through create, start, resume and visible, so its
                // views exist before polling.
                final Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                        starterIntent(app, info.name)).setup().get();
                // Any throw from the wait is caught below and recorded against this activity.
                TestServer.waitFor(new TestServer.Condition() {
                    @Override
                    public boolean done() {
                        return showsOwnContent(activity.findViewById(android.R.id.content));
                    }
                });
            } catch (Throwable e) {
                failed.add(info.name + ": " + e);
            }
        }
        // The failure list is the message, naming every activity that failed.
        assertTrue(failed.toString(), failed.isEmpty());
        assertFalse(activities.length == 0);
    }
}
