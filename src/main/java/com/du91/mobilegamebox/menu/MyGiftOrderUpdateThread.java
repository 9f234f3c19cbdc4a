/*
 * Writes the status, start time and end time of each GiftOrderStatus into the gift order provider
 * row with the same fid, on a background thread. After the last update it sends an empty message
 * to the fragment's refreshHandler so the fragment can refresh. An empty list writes nothing but
 * still sends that message.
 */
package com.du91.mobilegamebox.menu;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.du91.mobilegamebox.common.provider.GiftOrderContract;
import com.du91.mobilegamebox.gift.data.GiftOrderStatus;

import java.util.ArrayList;

final class MyGiftOrderUpdateThread extends Thread {
    final MyGiftOrderFragment fragment;

    private ArrayList giftList;

    public MyGiftOrderUpdateThread(MyGiftOrderFragment fragment, ArrayList giftList) {
        this.fragment = fragment;
        this.giftList = giftList;
    }

    @Override
    public final void run() {
        ContentResolver resolver = fragment.getActivity().getContentResolver();

        // Each element must be a GiftOrderStatus; anything else fails the cast and ends the thread
        // before the refresh message.
        for (Object item : giftList) {
            GiftOrderStatus status = (GiftOrderStatus) item;

            ContentValues values = new ContentValues();
            values.put("status", status.status);
            values.put("startime", status.startTime);
            values.put("endtime", status.endTime);

            resolver.update(GiftOrderContract.CONTENT_URI,
                            values,
                            "fid = ?",
                            new String[]{String.valueOf(status.fid)});
        }

        fragment.refreshHandler.sendEmptyMessage(0);
    }
}
