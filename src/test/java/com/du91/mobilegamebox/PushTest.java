/*
 * Drives UmengPushIntentService by calling the base class's onHandleIntent through reflection,
 * with the message JSON in a body extra. For each pushtype it checks the notification posted under
 * the hash of msg_id, its text and its sound default. It then broadcasts the tap intent and checks
 * which activity got started. The other tests cover MessageReceiver forwarding a broadcast to its
 * listener, and a malformed body posting nothing.
 */
package com.du91.mobilegamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.umeng.message.UmengBaseIntentService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A pushed message becomes a notification whose tap, through the navigation receiver, opens the
 * screen its pushtype names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void push(String body) throws Exception {
        // A fresh service for every push; onHandleIntent is declared on the library base class and
        // is not accessible from here, hence reflection.
        UmengPushIntentService service = Robolectric.buildService(UmengPushIntentService.class).create().get();
        Method handle = UmengBaseIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, new Intent().putExtra("body", body));
    }

    @Test
    public void eachPushKindOpensItsScreen() throws Exception {
        // Each row is pushtype, one extra key and value, and the expected activity relative to the
        // app package; types 7 and 9 need no data, so a dummy key is sent.
        String[][] cases = {
                {"1", "weburl", "http://example.com/a", "common.WebViewActivity"},
                {"2", "tid", "12", "forum.ForumDetailActivity"},
                {"3", "fid", "3", "forum.ForumThreadActivity"},
                {"4", "fid", "3", "forum.ForumThreadActivity"},
                {"5", "fid", "3", "forum.ForumThreadActivity"},
                {"6", "searchText", "rpg", "search.SearchAllActivity"},
                {"7", "x", "", "mymessage.MyMessageActivity"},
                {"9", "x", "", "MainActivity"},
        };
        for (int i = 0; i < cases.length; i++) {
            JSONObject extra = new JSONObject().put("pushtype", cases[i][0]).put(cases[i][1], cases[i][2]);
            JSONObject body = new JSONObject().put("title", "t" + i).put("text", "text").put("ticker", "tk")
                    .put("play_sound", i > 0).put("play_vibrate", false).put("play_lights", false);
            push(new JSONObject().put("msg_id", "m" + i).put("body", body).put("extra", extra).toString());

            // Notifications are keyed by msg_id's hash, for example "m2".hashCode() for the third
            // push, so each push gets its own slot.
            Notification notification = shadowOf(manager).getNotification(null, ("m" + i).hashCode());
            assertEquals("text", shadowOf(notification).getContentText().toString());
            assertEquals(i > 0 ? Notification.DEFAULT_SOUND : 0, notification.defaults);
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            // The tap intent is a broadcast, not an activity start, so it is sent and the looper
            // idled before the started activity is read.
            app.sendBroadcast(tap);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            // The pushtype is the failure message, naming the failing case.
            assertEquals(cases[i][0], "com.du91.mobilegamebox." + cases[i][3], started.getComponent().getClassName());
        }
        // After the loop, the second push's notification is still there and carries its tid inside
        // a nested "bundle" extra.
        Intent thread = shadowOf(shadowOf(manager).getNotification(null, "m1".hashCode()).contentIntent).getSavedIntent();
        assertEquals("12", thread.getBundleExtra("bundle").getString("tid"));
    }

    @Test
    public void receiverForwardsItsActionsToTheListener() {
        final List<Intent> got = new ArrayList<Intent>();
        MessageReceiver receiver = new MessageReceiver(app);
        receiver.setListener(new IntentListener() {
            @Override
            public void onReceive(Intent intent) {
                got.add(intent);
            }
        });
        // register must come before the broadcast, or the listener never sees it.
        receiver.register();
        app.sendBroadcast(new Intent(BroadcastActions.MESSAGE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }

    @Test
    public void malformedBodyPostsNothing() throws Exception {
        // Not JSON, so nothing is posted; push would also fail the test if the service let an
        // exception escape.
        push("{not json");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
