/*
 * Runs RemindService directly through Robolectric's service controller and reads results from the
 * shadow notification and alarm managers. Message reminders are driven by operate_type "mymessage"
 * and message_type. Gift orders and game reminders go in through their content providers with
 * times relative to now. The service is then started through RemindService.start and its queued
 * intent replayed. REMIND_AHEAD_SECONDS decides whether an item is announced now or an alarm is
 * set to check it later.
 */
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
import android.support.v4.view.ViewPager;

import com.du91.mobilegamebox.common.provider.GameRemindContract;
import com.du91.mobilegamebox.common.provider.GiftOrderContract;
import com.du91.mobilegamebox.common.provider.data.RemindDataManager;
import com.du91.mobilegamebox.mygift.MyGiftIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The reminder service: the new-message reminder (0 show, 1 cancel, 2 repeat) and the
 * notifications of ordered gifts and game reminders that open soon, or later by an alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    private void run(Intent intent) {
        // Create, then a single startCommand with flags 0 and start id 1; the controller is never
        // destroyed.
        Robolectric.buildService(RemindService.class, intent).create().startCommand(0, 1);
    }

    private Intent message(int type) {
        return new Intent(app, RemindService.class).putExtra("operate_type", "mymessage").putExtra("message_type", type);
    }

    @Test
    public void messageReminderShowsRepeatsAndCancels() {
        // Type 0 posts the reminder and schedules a repeat alarm.
        run(message(0));
        assertEquals(1, shadowOf(manager).size());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        // Clearing the alarm list lets the next check see only alarms set by the following run.
        shadowOf(alarms).getScheduledAlarms().clear();
        run(message(2));
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        run(message(1));
        assertEquals(0, shadowOf(manager).size());
        shadowOf(alarms).getScheduledAlarms().clear();
        // After type 1 removed the reminder, a repeat schedules nothing more.
        run(message(2));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void giftAndTestOpeningSoonAreAnnouncedAndTheGiftTapOpensMyGifts() {
        // Gift start times are in seconds; the game reminder's pubdate below is in milliseconds.
        long now = System.currentTimeMillis() / 1000;
        ContentValues soon = new ContentValues();
        soon.put("fid", 1);
        soon.put("name", "新手礼包");
        soon.put("status", 0);
        // Ten minutes out, close enough to be announced on this run.
        soon.put("startime", now + 600);
        app.getContentResolver().insert(GiftOrderContract.CONTENT_URI, soon);
        ContentValues later = new ContentValues(soon);
        later.put("fid", 2);
        // Three hours out; the expected text below still names one gift with a count of 1.
        later.put("startime", now + 3 * 3600);
        app.getContentResolver().insert(GiftOrderContract.CONTENT_URI, later);

        ContentValues test = new ContentValues();
        test.put("kfid", 201);
        test.put("type", "180");
        test.put("name", "海岛求生");
        // Milliseconds, twenty minutes ahead.
        test.put("pubdate", (now + 1200) * 1000);
        test.put("status", 0);
        app.getContentResolver().insert(GameRemindContract.CONTENT_URI, test);

        // start only queues the service intent; replaying it is what does the work.
        RemindService.start(app);
        run(shadowOf(app).getNextStartedService());

        Notification notification = shadowOf(manager).getNotification(null, "gift_order".hashCode());
        // One gift notification and one test notification; the three-hour gift adds none.
        assertEquals(2, shadowOf(manager).size());
        assertNotNull(shadowOf(manager).getNotification(null, "test".hashCode()));
        String text = shadowOf(notification).getContentText().toString();
        assertEquals(true, text.startsWith("新手礼包 等1个"));
        app.sendBroadcast(shadowOf(notification.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals("com.du91.mobilegamebox.mygift.MyGiftIndexActivity", tapped.getComponent().getClassName());
        // it opens on the ordered tab
        MyGiftIndexActivity gifts = Robolectric.buildActivity(MyGiftIndexActivity.class, tapped).setup().get();
        // Built from the tapped intent, so its extras choose the page.
        assertEquals(1, ((ViewPager) gifts.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void giftAndReminderOpeningLaterAreCheckedAgainByAnAlarm() throws Exception {
        // The gift opens 2 seconds past the announce window; the game opens one full window after
        // that.
        long open = System.currentTimeMillis() / 1000 + RemindService.REMIND_AHEAD_SECONDS + 2;
        ContentValues gift = new ContentValues();
        gift.put("fid", 1);
        gift.put("name", "新手礼包");
        gift.put("startime", open);
        app.getContentResolver().insert(GiftOrderContract.CONTENT_URI, gift);
        // Game time in milliseconds, REMIND_AHEAD_SECONDS after the gift's opening.
        RemindDataManager.addRemind(app, "180", 201, "海岛求生", (open + RemindService.REMIND_AHEAD_SECONDS) * 1000);

        RemindService.start(app);
        run(shadowOf(app).getNextStartedService());
        // Neither item is inside the window yet, so nothing is posted and only an alarm is set.
        assertEquals(0, shadowOf(manager).size());
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // Trigger is open minus the lead: now + A + 2 - A, i.e. about 2 seconds from now.
        assertEquals((open - RemindService.REMIND_AHEAD_SECONDS) * 1000, alarm.triggerAtTime);
        // Sleeps in real time until the trigger, because the times were computed from the wall
        // clock.
        Thread.sleep(Math.max(0, alarm.triggerAtTime - System.currentTimeMillis()));
        // Replays the alarm's saved intent as if it had fired.
        run(shadowOf(alarm.operation).getSavedIntent());
        assertNotNull(shadowOf(manager).getNotification(null, "gift_order".hashCode()));
        // the next check is when the game's opening comes within the hour
        assertEquals(open * 1000, shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }
}
