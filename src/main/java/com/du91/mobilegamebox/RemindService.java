/*
 * Runs as a started service whose work is chosen by the "operate_type" extra. "remind" queries the
 * content providers for ordered gifts and game reminders due within the next hour and posts their
 * notifications. "gifemessage" queues two tasks on a single-thread executor, and "mymessage"
 * shows, cancels or repeats a reminder according to "message_type". Reminder state is shared
 * through AppContext and RemindSettings, and repeats are driven by AlarmManager alarms that start
 * this same service again. alarmManager is assigned in onCreate, so the scheduling methods need
 * the service to have been created first.
 */
package com.du91.mobilegamebox;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import com.du91.mobilegamebox.util.DateUtils;
import com.du91.mobilegamebox.notify.Logger;
import com.du91.mobilegamebox.util.ReminderHelper;
import com.du91.mobilegamebox.common.RemindSettings;
import com.du91.mobilegamebox.common.provider.GameRemindContract;
import com.du91.mobilegamebox.common.provider.GiftOrderContract;
import com.du91.mobilegamebox.controller.model.GameRecord;
import com.du91.mobilegamebox.controller.model.GiftRecord;
import com.du91.mobilegamebox.notify.NotificationHelper;
import com.du91.mobilegamebox.notify.NotificationHolder;
import com.du91.mobilegamebox.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemindService extends Service {
	final String tag = RemindService.class.getSimpleName();
	/**
	 * With a single thread, tasks run one at a time in submission order, so the download task
	 * finishes before the preload task starts.
	 */
	public static ExecutorService executor = Executors.newFixedThreadPool(1);

	/**
	 * Static and assigned in onCreate, so it is null until the service has been created once.
	 */
	static AlarmManager alarmManager;

	/** Ordered gifts and reminded games opening within this many seconds are announced. */
	static final long REMIND_AHEAD_SECONDS = 60 * 60;

	/** Starts the service for its checks of the ordered gifts and game reminders. */
	public static void start(Context context) {
		context.startService(new Intent(context, RemindService.class).putExtra("operate_type", "remind"));
	}

	public static void startGifMessage(Context context) {
		if (null != context) {
			Intent intent = new Intent();
			intent.setClass(context, RemindService.class);
			intent.putExtra("operate_type", "gifemessage");
			context.startService(intent);
		}
	}

	/**
	 * In onStartCommand, message 0 shows the reminder, 1 cancels it and 2 repeats it; any other
	 * value does nothing.
	 */
	public static void startMessage(Context context, int message) {
		if (null != context) {
			Intent intent = new Intent();
			intent.setClass(context, RemindService.class);
			intent.putExtra("operate_type", "mymessage");
			intent.putExtra("message_type", message);
			context.startService(intent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Sets a wakeup alarm 7,200,000 ms (two hours) ahead on the elapsed-realtime clock, which
	 * restarts this service with message type 2. Request code 1 with FLAG_CANCEL_CURRENT replaces
	 * any earlier alarm of this kind, so at most one repeat is pending.
	 */
	private void scheduleReminder() {
		// 两小时后再次提醒
		long triggerAtTime = 2 * 60 * 60 * 1000 + SystemClock.elapsedRealtime();

		if (triggerAtTime > 0) {
			Logger.info(tag,
					"alarmManager triggerAtTime:"
							+ DateUtils.formatTime(triggerAtTime));

			Intent i = new Intent();
			i.setClass(this, RemindService.class);
			i.putExtra("operate_type", "mymessage");
			i.putExtra("message_type", 2);

			PendingIntent pi = PendingIntent.getService(this, 1, i,
					PendingIntent.FLAG_CANCEL_CURRENT);

			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					triggerAtTime, pi);

		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent, as a restarted service can receive, does nothing.
		if (null != intent) {
			try {
				String operateType = intent.getStringExtra("operate_type");

				if ("remind".equals(operateType)) {
					checkReminders();
				} else if ("gifemessage".equals(operateType)) {
					GifMessageTask gifMessageTask = new GifMessageTask(this,
							this);
					executor.submit(new GifDownloadTask(gifMessageTask));
					executor.submit(new GifPreloadTask(gifMessageTask));
				} else if ("mymessage".equals(operateType)) {
					int message = intent.getIntExtra("message_type", 0);

					// Type 0 shows the reminder only while the shown flag is clear and reminders
					// are enabled and not suppressed. Setting the flag blocks a second show until
					// type 1 clears it, and showing also arms the two-hour repeat.
					if (message == 0 && !AppContext.isReminderShown()
							&& RemindSettings.isRemindEnabled()&& !RemindSettings.isRemindSuppressed()) {
						AppContext.setReminderShown(true);
						ReminderHelper.showReminder(this);
						HomeFragment.notifyMessageChanged(this);

						scheduleReminder();
					}
					else if (message == 1) {
						// Clearing the flag also makes a pending type-2 alarm do nothing when it
						// fires, because that branch requires the flag.
						AppContext.setReminderShown(false);

						ReminderHelper.cancelReminder(this);
						HomeFragment.notifyMessageChanged(this);

					}
					else if (message == 2
							&& AppContext.isReminderShown() && RemindSettings.isRepeatRemindEnabled()) {

						// Type 2 comes from the alarm. It re-shows and re-arms only while the
						// reminder is still marked shown and repeat reminding is enabled, so the
						// chain stops once either condition fails.
						ReminderHelper.showReminder(this);

						scheduleReminder();

					}
				}

			} catch (Exception e) {
				// A failure in any branch is printed, and the service still returns normally.
				e.printStackTrace();
			}

		}

		return super.onStartCommand(intent, flags, startId);

	}

	/**
	 * Posts the notifications of the ordered gifts, test games and server openings of the local
	 * store that open within {@link #REMIND_AHEAD_SECONDS}, and schedules the next check for when
	 * the nearest later one comes within it.
	 */
	private void checkReminders() {
		// Gift start times are in seconds, so the window is (now, now + 3600]. For example, now =
		// 1000 gives {"1000", "4600"}.
		long now = System.currentTimeMillis() / 1000;
		String[] window = {String.valueOf(now), String.valueOf(now + REMIND_AHEAD_SECONDS)};
		List<GiftRecord> gifts = new ArrayList<GiftRecord>();
		Cursor cursor = getContentResolver().query(GiftOrderContract.CONTENT_URI, null,
				"startime > ? AND startime <= ?", window, "startime");
		while (cursor.moveToNext()) {
			GiftRecord record = new GiftRecord();
			record.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			record.time = cursor.getLong(cursor.getColumnIndexOrThrow("startime"));
			gifts.add(record);
		}
		cursor.close();
		// notify skips a null holder, so a creator that returns null posts nothing.
		notify(NotificationHelper.createGiftNotification(this, gifts));
		// Reminders keep their open time in milliseconds.
		String[] windowMillis = {String.valueOf(now * 1000), String.valueOf((now + REMIND_AHEAD_SECONDS) * 1000)};
		// Rows of type "180" feed the test-game notification, and rows of type "199" feed the
		// server-opening one.
		notify(NotificationHelper.createTestGameNotification(this, queryGames("180", windowMillis)));
		notify(NotificationHelper.createServiceGameNotification(this, queryGames("199", windowMillis)));
		// The next check time in milliseconds is the earliest gift start or reminder pubdate after
		// the end of the current window. Gift seconds are scaled by 1000, while reminder times,
		// already in milliseconds, are scaled by 1.
		long next = Math.min(nearest(GiftOrderContract.CONTENT_URI, "startime", window[1], 1000),
				nearest(GameRemindContract.CONTENT_URI, "pubdate", windowMillis[1], 1));
		// Long.MAX_VALUE from both queries means nothing later is stored, so no alarm is set.
		if (next < Long.MAX_VALUE) {
			PendingIntent pi = PendingIntent.getService(this, 2, new Intent(this, RemindService.class)
					.putExtra("operate_type", "remind"), PendingIntent.FLAG_CANCEL_CURRENT);
			// The alarm fires one window before the item, so that item falls inside the next
			// check's window. For example, a gift at 10,000 s becomes 10,000,000 ms, and the alarm
			// is set for 6,400,000 ms. Request code 2 with FLAG_CANCEL_CURRENT replaces the
			// previous check alarm.
			alarmManager.set(AlarmManager.RTC_WAKEUP, next - REMIND_AHEAD_SECONDS * 1000, pi);
		}
	}

	/** The first time of the column after the given one, in milliseconds; Long.MAX_VALUE if none. */
	private long nearest(Uri uri, String column, String after, long toMillis) {
		Cursor cursor = getContentResolver().query(uri, new String[]{column}, column + " > ?", new String[]{after}, column);
		// The rows are sorted ascending by the column, so the first row holds the minimum.
		long time = cursor.moveToFirst() ? cursor.getLong(0) * toMillis : Long.MAX_VALUE;
		cursor.close();
		return time;
	}

	/**
	 * Returns the reminders of one type whose pubdate lies in the millisecond window, in pubdate
	 * order. Each time is divided by 1000, so these records hold seconds like the gift records do.
	 */
	private List<GameRecord> queryGames(String type, String[] window) {
		List<GameRecord> games = new ArrayList<GameRecord>();
		Cursor cursor = getContentResolver().query(GameRemindContract.CONTENT_URI, null,
				"type = ? AND pubdate > ? AND pubdate <= ?", new String[]{type, window[0], window[1]}, "pubdate");
		while (cursor.moveToNext()) {
			GameRecord record = new GameRecord();
			record.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			record.label = "";
			record.time = cursor.getLong(cursor.getColumnIndexOrThrow("pubdate")) / 1000;
			games.add(record);
		}
		cursor.close();
		return games;
	}

	/**
	 * The holder's id is reused, so a later notification with the same id replaces the earlier
	 * one.
	 */
	private void notify(NotificationHolder holder) {
		if (holder != null) {
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(holder.id, holder.notification);
		}
	}
}
