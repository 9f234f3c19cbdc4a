/*
 * Writes each GameRemindStatus's publish date and status into the game remind provider row whose
 * kfid matches, on a background thread, then sends an empty message to the fragment's
 * refreshHandler so the fragment can refresh.
 */
package com.du91.mobilegamebox.menu;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.du91.mobilegamebox.common.provider.GameRemindContract;
import com.du91.mobilegamebox.game.data.GameRemindStatus;

import java.util.ArrayList;

final class MyRemindTestUpdateThread extends Thread {
    final MyRemindTestFragment fragment;

    private ArrayList items;

    public MyRemindTestUpdateThread(MyRemindTestFragment fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        ContentResolver resolver = fragment.getActivity().getContentResolver();

        // The refresh message comes after the last update; an empty list writes nothing but still
        // sends it, and a non-GameRemindStatus element fails the cast before it.
        for (Object item : items) {
            GameRemindStatus status = (GameRemindStatus) item;

            ContentValues values = new ContentValues();
            values.put("pubdate", status.pubDate);
            values.put("status", status.status);

            resolver.update(GameRemindContract.CONTENT_URI,
                            values,
                            "kfid = ?",
                            new String[]{String.valueOf(status.kfId)});
        }

        fragment.refreshHandler.sendEmptyMessage(0);
    }
}
