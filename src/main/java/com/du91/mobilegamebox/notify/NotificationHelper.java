/*
 * Builds the app's three reminder notifications, for reserved gifts, trial games and server
 * openings, from lists of records. Each builder takes the same steps: it skips null or empty
 * input, joins the first names, and fills text from string resources. It then attaches a broadcast
 * PendingIntent that carries a navigation bundle, and wraps the built Notification with an id in a
 * NotificationHolder. Nothing is posted here; the holder goes back to the caller.
 */
package com.du91.mobilegamebox.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.du91.mobilegamebox.ActivityRouter;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.controller.model.GameRecord;
import com.du91.mobilegamebox.controller.model.GiftRecord;

import java.util.List;

public final class NotificationHelper {

    /**
     * 预约礼包通知
     */
    public static NotificationHolder createGiftNotification(Context context, List<GiftRecord> data) {
        // Stays null when there are no records, so callers must check for null before posting.
        NotificationHolder notif = null;
        if (data != null && data.size() > 0) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // With auto-cancel set, the notification goes away once the user taps it.
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.appicon);
            builder.setContentTitle(context.getString(R.string.notification_gift));

            StringBuilder sb = new StringBuilder();
            long time = 0;
            // Joins at most the first three names (indices 0 to 2) with commas. For five records A
            // to E this gives "A,B,C", while the count passed to the format below is still 5.
            for (int i=0; i < data.size() && i <= 2; i++) {
                if (i != 0) {
                    sb.append(",");
                } else {
                    // Only the first record's time is used, read once when i is 0.
                    time = data.get(0).time;
                }
                sb.append(data.get(i).name);
            }
            // The first record's time is multiplied by 1000 before it reaches
            // TimeFormatter.format.
            String content = String.format(context.getString(R.string.notification_multi_gift_content), sb.toString(),
                    String.valueOf(data.size()), TimeFormatter.format(time * 1000));
            builder.setContentText(content);

            // The broadcast names no component; it carries the app's navigation action, and the
            // destination travels in the "bundle" extra.
            Intent intent = new Intent();
            intent.setAction("com.du91.mobilegamebox.intent.navigation");
            intent.putExtra("bundle", ActivityRouter.myGiftBundle());
            // The request code is the hash of a fixed per-category string. FLAG_CANCEL_CURRENT
            // cancels any earlier PendingIntent with that code, so a tap delivers the latest
            // bundle.
            PendingIntent pi = PendingIntent.getBroadcast(context, "gift_order".hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);

            builder.setTicker(String.format(context.getString(R.string.notification_tk_multi_gift), sb.toString(), String.valueOf(data.size())));

            // The same hash becomes the holder's id, tying the notification id to its
            // PendingIntent request code.
            notif = new NotificationHolder("gift_order".hashCode(), builder.build());
        }
        return notif;
    }

    /**
     * 试玩游戏通知
     */
    public static NotificationHolder createTestGameNotification(Context context, List<GameRecord> data) {
        NotificationHolder notif = null;
        if (data != null && data.size() > 0) {
            // Follows the gift builder step for step; only the title, the format strings, the
            // "test" hash and the 0 passed to myRemindBundle differ.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.appicon);
            builder.setContentTitle(context.getString(R.string.notification_test_game));

            StringBuilder sb = new StringBuilder();
            long time = 0;
            for (int i=0; i < data.size() && i <= 2; i++) {
                if (i != 0) {
                    sb.append(",");
                } else {
                    time = data.get(0).time;
                }
                sb.append(data.get(i).name);
            }
            String content = String.format(context.getString(R.string.notification_multi_test_game_content), sb.toString(),
                    String.valueOf(data.size()), TimeFormatter.format(time * 1000));
            builder.setContentText(content);

            Intent intent = new Intent();
            intent.setAction("com.du91.mobilegamebox.intent.navigation");
            intent.putExtra("bundle", ActivityRouter.myRemindBundle(0));
            PendingIntent pi = PendingIntent.getBroadcast(context, "test".hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);

            builder.setTicker(String.format(context.getString(R.string.notification_tk_multi_test_game), sb.toString(), String.valueOf(data.size())));

            notif = new NotificationHolder("test".hashCode(), builder.build());
        }
        return notif;
    }

    /**
     * 开服游戏通知
     */
    public static NotificationHolder createServiceGameNotification(Context context, List<GameRecord> data) {
        NotificationHolder notif = null;
        if (data != null && data.size() > 0) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.appicon);
            builder.setContentTitle(context.getString(R.string.notification_service_game));
            StringBuilder sb = new StringBuilder();
            // These defaults would only be kept if the loop never ran, which the size check above
            // rules out.
            String name = "";
            long time = 0;
            String opentime = "";
            for (int i=0; i < data.size() && i <= 2; i++) {
                if (i != 0) {
                    sb.append(",");
                } else {
                    name = data.get(0).name;
                    opentime = data.get(0).label;
                    time = data.get(0).time;
                }
                sb.append(data.get(i).name);
            }
            // Unlike the other two builders, the content names only the first record and its
            // label, while the ticker below still lists up to three joined names.
            String content = String.format(context.getString(R.string.notification_multi_service_game_content), name, opentime,
                    String.valueOf(data.size()), TimeFormatter.format(time * 1000));
            builder.setContentText(content);

            Intent intent = new Intent();
            intent.setAction("com.du91.mobilegamebox.intent.navigation");
            // Passes 1 where the trial-game builder passes 0, and uses the "service" hash, so its
            // PendingIntent stays apart from the other two.
            intent.putExtra("bundle", ActivityRouter.myRemindBundle(1));
            PendingIntent pi = PendingIntent.getBroadcast(context, "service".hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(pi);

            builder.setTicker(String.format(context.getString(R.string.notification_tk_multi_service_game), sb.toString(), String.valueOf(data.size())));

            notif = new NotificationHolder("service".hashCode(), builder.build());
        }
        return notif;
    }
}
