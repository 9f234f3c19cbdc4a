/*
 * Keeps game reminders in the remind table through the content provider. addRemind writes a row
 * keyed by kfid, removeRemind deletes it, queryRemindState checks whether one exists, and query
 * hands all rows of one type to a listener. The row helpers are static; only query goes through
 * the shared instance.
 */
package com.du91.mobilegamebox.common.provider.data;

import android.content.ContentValues;
import android.content.Context;

import com.du91.mobilegamebox.common.provider.GameRemindContract;
import com.du91.mobilegamebox.common.provider.manager.OnProviderUpdateListener;

/**
 * Reminders set for games of the test ("180") and service ("199") calendars (table remind).
 */
public final class RemindDataManager {
    private static final RemindDataManager instance = new RemindDataManager();

    public static RemindDataManager getInstance() {
        return instance;
    }

    /** 1 when a reminder is set for the game, else 0. */
    public static int queryRemindState(Context context, String name, long id) {
        // Any match counts: one or several rows with this kfid and name give 1, none gives 0. The
        // rows are read in full only to test emptiness.
        return ProviderRows.read(context, GameRemindContract.CONTENT_URI, "kfid=? AND name=?",
                new String[]{String.valueOf(id), name}).isEmpty() ? 0 : 1;
    }

    public static void addRemind(Context context, String type, long id, String name, long pubDate) {
        ContentValues values = new ContentValues();
        values.put("kfid", id);
        values.put("type", type);
        values.put("name", name);
        values.put("pubdate", pubDate);
        // New reminders always start with status 0.
        values.put("status", 0);
        context.getContentResolver().insert(GameRemindContract.CONTENT_URI, values);
    }

    public static void removeRemind(Context context, long id) {
        // Deletes by kfid alone, so reminders of every type for this id are removed.
        context.getContentResolver().delete(GameRemindContract.CONTENT_URI, "kfid=?", new String[]{String.valueOf(id)});
    }

    /** Hands the stored reminders of one type to the listener. */
    public void query(Context context, String type, OnProviderUpdateListener listener) {
        listener.onGiftsReceived(ProviderRows.read(context, GameRemindContract.CONTENT_URI, "type=?", new String[]{type}));
    }
}
