/*
 * Keeps ordered gifts in GameBoxProvider's giftorder table and a static set of their fids in
 * memory for quick isOrdered checks. The set is built from the table on first use and rebuilt
 * after addOrder; the static methods share the class lock, while the instance methods read and
 * write the table directly and hand results to an OnProviderUpdateListener.
 */
package com.du91.mobilegamebox.common.provider.data;

import android.content.ContentValues;
import android.content.Context;

import com.du91.mobilegamebox.common.provider.GiftOrderContract;
import com.du91.mobilegamebox.common.provider.manager.OnProviderUpdateListener;
import com.du91.mobilegamebox.gift.data.GiftDetail;
import com.du91.mobilegamebox.gift.data.GiftOrderStatus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The gifts ordered on this device (table giftorder), with their ids kept in memory.
 */
public final class GiftOrderDataManager {
    private static final GiftOrderDataManager instance = new GiftOrderDataManager();
    /**
     * Null until init runs; isOrdered fills it on its first call.
     */
    private static Set<Long> orderedIds;

    public static GiftOrderDataManager getInstance() {
        return instance;
    }

    /** Reads the ordered ids from the store. */
    public static synchronized void init(Context context) {
        // A fresh set replaces the old one, so rows deleted from the table disappear from it at
        // the next init.
        orderedIds = new HashSet<Long>();
        for (ContentValues row : ProviderRows.read(context, GiftOrderContract.CONTENT_URI, null, null)) {
            // Kept as Long so contains with the long id, which boxes to Long, finds it; an Integer
            // would never match.
            orderedIds.add(row.getAsLong("fid"));
        }
    }

    public static synchronized boolean isOrdered(Context context, long id) {
        if (orderedIds == null) {
            init(context);
        }
        return orderedIds.contains(id);
    }

    public static synchronized void addOrder(Context context, GiftDetail gift) {
        ContentValues values = new ContentValues();
        values.put("fid", gift.id);
        values.put("name", gift.name);
        values.put("litpic", gift.imageUrl);
        values.put("status", gift.status);
        values.put("startime", gift.startTime);
        values.put("endtime", gift.endTime);
        context.getContentResolver().insert(GiftOrderContract.CONTENT_URI, values);
        // Rebuilding from the table keeps the set equal to what was stored, a replaced row
        // included.
        init(context);
    }

    /** Writes back rows (ContentValues) as query gave them. */
    public static void saveAll(Context context, List gifts) {
        for (Object row : gifts) {
            // Each row goes through the provider's replace, so a row with an existing fid
            // overwrites rather than duplicates.
            context.getContentResolver().insert(GiftOrderContract.CONTENT_URI, (ContentValues) row);
        }
    }

    /** Hands every stored order to the listener. */
    public void query(Context context, OnProviderUpdateListener listener) {
        listener.onGiftsReceived(ProviderRows.read(context, GiftOrderContract.CONTENT_URI, null, null));
    }

    /** Hands the ids of the stored orders, joined by commas, to the listener's onQueryChanged. */
    public void queryIds(Context context, OnProviderUpdateListener listener) {
        StringBuilder ids = new StringBuilder();
        for (ContentValues row : ProviderRows.read(context, GiftOrderContract.CONTENT_URI, null, null)) {
            // E.g. fids 12 and 40 give "12,40"; an empty table gives an empty string.
            ids.append(ids.length() > 0 ? "," : "").append(row.getAsLong("fid"));
        }
        listener.onQueryChanged(ids.toString());
    }

    /** Stores the server's statuses (GiftOrderStatus) of the orders, then hands the rows over. */
    public void update(Context context, List statuses, OnProviderUpdateListener listener) {
        for (Object item : statuses) {
            GiftOrderStatus status = (GiftOrderStatus) item;
            ContentValues values = new ContentValues();
            values.put("status", status.status);
            values.put("startime", status.startTime);
            values.put("endtime", status.endTime);
            // Only status and dates change; a fid with no stored row matches nothing and is
            // skipped.
            context.getContentResolver().update(GiftOrderContract.CONTENT_URI, values, "fid=?",
                    new String[]{String.valueOf(status.fid)});
        }
        // The listener then gets every stored order, not only the updated ones.
        query(context, listener);
    }
}
