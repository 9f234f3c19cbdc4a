/*
 * Shows and cancels the single new-message notification; both use the same id, so a new reminder
 * replaces the old one and cancel removes it. The tap sends a broadcast carrying the router's
 * bundle rather than starting a screen directly.
 */
package com.du91.mobilegamebox.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.du91.mobilegamebox.ActivityRouter;
import com.du91.mobilegamebox.R;

/**
 * The new-message notification; its tap opens the message centre through the navigation
 * broadcast.
 */
public final class ReminderHelper {
    /**
     * Id from the hash of a fixed string; it is also the PendingIntent request code, so every show
     * reuses the same slot.
     */
    private static final int NOTIFICATION_ID = "new_message".hashCode();

    public static void showReminder(Context context) {
        Intent intent = new Intent("com.du91.mobilegamebox.intent.navigation");
        intent.putExtra("bundle", ActivityRouter.messageCenter());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The notification is removed when tapped.
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.appicon);
        builder.setContentTitle(context.getString(R.string.notification_new_message));
        builder.setContentText(context.getString(R.string.notification_new_message_content));
        builder.setTicker(context.getString(R.string.notification_new_message));
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with this code, so the tap carries
        // the newest extras.
        builder.setContentIntent(PendingIntent.getBroadcast(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_CANCEL_CURRENT));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancelReminder(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(NOTIFICATION_ID);
    }
}
