/*
 * Handles push messages from the Umeng push SDK. It parses the JSON "body" extra into a UMessage,
 * builds a notification from its title, text and ticker, and picks a navigation target from the
 * "pushtype" extra. ActivityRouter packs the target into a Bundle, and buildNavigationIntent wraps
 * that in an intent with a custom navigation action. That intent becomes the notification's
 * content intent as a broadcast, so tapping the notification sends a broadcast rather than
 * starting an activity directly. Any exception is caught and its message logged, so a bad message
 * is dropped.
 */
package com.du91.mobilegamebox;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.du91.mobilegamebox.notify.Logger;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class UmengPushIntentService extends UmengBaseIntentService {
	private static final String logTag = UmengPushIntentService.class
			.getSimpleName();

	@Override
	protected final void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);

		try {

			// A null or malformed body makes the JSONObject constructor throw, which the catch
			// below handles.
			String messageJsonString = intent.getStringExtra("body");

			Logger.error(logTag, "message=" + messageJsonString);


			UMessage message = new UMessage(new JSONObject(messageJsonString));


			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			builder.setAutoCancel(true);
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setContentTitle(message.title);
			builder.setContentText(message.text);
			builder.setTicker(message.ticker);


            String type = null;
            Intent i = null;

            // pushtype selects the ActivityRouter bundle: "1" web, "2" thread, "3" forum, "4"
            // forumList, "5" forumDetail, "6" search and "7" messageCenter. A missing required id,
            // an unknown or absent pushtype, or no extra map at all falls back to home.
            Map<String, String> extra = message.extra;
            if (extra != null) {
                String pushtype = extra.get("pushtype");
                if ("1".equals(pushtype)) {
                    String webURL = extra.get("weburl");
                    type = extra.get("type");

                    if(webURL != null) {
                        i = buildNavigationIntent(ActivityRouter.web(message.title, webURL, type));
                    }else{
                        i = buildNavigationIntent(ActivityRouter.home());
                    }

                } else if ("2".equals(pushtype)) {
                    String tid = extra.get("tid");
                    if(tid != null) {
                        i = buildNavigationIntent(ActivityRouter.thread(tid));
                    }else{
                        i = buildNavigationIntent(ActivityRouter.home());
                    }

                } else if ("3".equals(pushtype)) {

                    String fid = extra.get("fid");
                    String title = extra.get("title");

                    if(fid != null) {
                        i = buildNavigationIntent(ActivityRouter.forum(fid, title));
                    }else{
                        i = buildNavigationIntent(ActivityRouter.home());
                    }
                } else if ("4".equals(pushtype)) {
                    String fid = extra.get("fid");
                    String title = extra.get("title");
                    if(fid != null) {
                        i = buildNavigationIntent(ActivityRouter.forumList(fid, title));
                    }else{
                        i = buildNavigationIntent(ActivityRouter.home());
                    }

                } else if ("5".equals(pushtype)) {
                    String fid = extra.get("fid");
                    String title = extra.get("title");
                    if(fid != null) {
                        i = buildNavigationIntent(ActivityRouter.forumDetail(fid, title));
                    }else{
                        i = buildNavigationIntent(ActivityRouter.home());
                    }
                } else if ("6".equals(pushtype)) {
                    String fid = extra.get("fid");
                    String searchText = extra.get("searchText");
                    // Unlike types "3" to "5", this branch does not check fid for null; both
                    // values are passed on as found, null or not.
                    i = buildNavigationIntent(ActivityRouter.search(fid, searchText));
                } else if ("7".equals(pushtype)) {
                    i = buildNavigationIntent(ActivityRouter.messageCenter());
                } else {
                    i = buildNavigationIntent(ActivityRouter.home());
                }
            }else{
                i = buildNavigationIntent(ActivityRouter.home());
            }


			// The raw JSON is attached under "message", next to the navigation bundle, so the
			// receiving broadcast carries the whole original message.
			i.putExtra("message", messageJsonString);

			// The msg_id hash is both the notification id and the PendingIntent request code. A
			// repeated message id therefore replaces its earlier notification and pending
			// broadcast, while different ids normally coexist unless their hashes collide.
			int id = message.msg_id.hashCode();

			// FLAG_CANCEL_CURRENT discards an existing PendingIntent with the same request code,
			// so the new extras take effect.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					id, i, PendingIntent.FLAG_CANCEL_CURRENT);

			builder.setContentIntent(pendingIntent);

			// All three flags give DEFAULT_ALL and a single flag gives its own default; the last
			// branch ORs two, e.g. sound and vibrate give DEFAULT_SOUND | DEFAULT_VIBRATE, and
			// none gives 0.
			if (message.play_sound && message.play_vibrate && message.play_lights) {
				builder.setDefaults(Notification.DEFAULT_ALL);
			} else if ((message.play_sound && !message.play_vibrate && !message.play_lights)) {
				builder.setDefaults(Notification.DEFAULT_SOUND);
			} else if ((message.play_vibrate && !message.play_sound && !message.play_lights)) {
				builder.setDefaults(Notification.DEFAULT_VIBRATE);
			} else if ((message.play_lights && !message.play_sound && !message.play_vibrate)) {
				builder.setDefaults(Notification.DEFAULT_LIGHTS);
			} else {
				int defaults = 0;
				if (message.play_sound) {
					defaults |= Notification.DEFAULT_SOUND;
				}
				if (message.play_vibrate) {
					defaults |= Notification.DEFAULT_VIBRATE;
				}
				if (message.play_lights) {
					defaults |= Notification.DEFAULT_LIGHTS;
				}
				builder.setDefaults(defaults);
			}

			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(id, builder.build());

		} catch (Exception e) {
			Logger.error(logTag, e.getMessage());
		}

	}





	/**
	 * Wraps a router bundle under the extra key "bundle" in an intent with the navigation action.
	 * It is delivered by broadcast through the PendingIntent, so a receiver for that action must
	 * handle it.
	 */
	private static Intent buildNavigationIntent(Bundle bundle) {
		Intent i = new Intent();
		i.setAction("com.du91.mobilegamebox.intent.navigation");
		i.putExtra("bundle", bundle);
		Logger.error(logTag, "bundle=" + bundle);
		return i;
	}
}
