package com.du91.mobilegamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.du91.mobilegamebox.common.provider.GameRemindContract;
import com.du91.mobilegamebox.common.provider.GiftOrderContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reminder service: the new-message reminder (0 show, 1 cancel, 2 repeat) and the
 * notification of an ordered gift that opens soon.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void run(Intent intent) {
        Robolectric.buildService(RemindService.class, intent).create().startCommand(0, 1);
    }

    private Intent message(int type) {
        return new Intent(app, RemindService.class).putExtra("operate_type", "mymessage").putExtra("message_type", type);
    }

    @Test
    public void messageReminderShowsRepeatsAndCancels() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        run(message(0));
        assertEquals(1, shadowOf(manager).size());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        shadowOf(alarms).getScheduledAlarms().clear();
        run(message(2));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        run(message(1));
        assertEquals(0, shadowOf(manager).size());
        shadowOf(alarms).getScheduledAlarms().clear();
        run(message(2));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void giftAndTestOpeningSoonAreAnnouncedAndTheGiftTapOpensMyGifts() {
        long now = System.currentTimeMillis() / 1000;
        ContentValues soon = new ContentValues();
        soon.put("fid", 1);
        soon.put("name", "新手礼包");
        soon.put("status", 0);
        soon.put("startime", now + 600);
        app.getContentResolver().insert(GiftOrderContract.CONTENT_URI, soon);
        ContentValues later = new ContentValues(soon);
        later.put("fid", 2);
        later.put("startime", now + 3 * 3600);
        app.getContentResolver().insert(GiftOrderContract.CONTENT_URI, later);

        ContentValues test = new ContentValues();
        test.put("kfid", 201);
        test.put("type", "180");
        test.put("name", "海岛求生");
        test.put("pubdate", (now + 1200) * 1000);
        test.put("status", 0);
        app.getContentResolver().insert(GameRemindContract.CONTENT_URI, test);

        RemindService.start(app);
        run(shadowOf(app).getNextStartedService());

        Notification notification = shadowOf(manager).getNotification(null, "gift_order".hashCode());
        assertEquals(2, shadowOf(manager).size());
        assertNotNull(shadowOf(manager).getNotification(null, "test".hashCode()));
        String text = shadowOf(notification).getContentText().toString();
        assertEquals(true, text.startsWith("新手礼包 等1个"));
        app.sendBroadcast(shadowOf(notification.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.du91.mobilegamebox.mygift.MyGiftIndexActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
