/*
 * Writes fresh details for a list of games into the archive content provider on a background
 * thread, then tells the fragment to reload. Each ArchiveItem updates the row whose arcid equals
 * its own, and once every row is written an empty message to the fragment's refreshHandler
 * triggers the refresh. A null list skips both the writes and the refresh, while an empty list
 * writes nothing but still sends the message.
 */
package com.du91.mobilegamebox.menu;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.du91.mobilegamebox.common.provider.ArchiveContract;
import com.du91.mobilegamebox.model.entity.ArchiveItem;

import java.util.List;

final class GameAttentionUpdateThread extends Thread {
    final MyGameAttentionFragment fragment;

    private List games;

    public GameAttentionUpdateThread(MyGameAttentionFragment fragment, List games) {
        this.fragment = fragment;
        this.games = games;
    }

    @Override
    public final void run() {
        if (null != games) {
            ContentResolver resolver = fragment.getActivity().getContentResolver();

            // Elements are cast to ArchiveItem, so the list must hold only that type or a
            // ClassCastException ends the thread before the refresh.
            for (int index = 0; index < games.size(); index++) {
                ArchiveItem game = (ArchiveItem) games.get(index);

                ContentValues values = new ContentValues();
                values.put("title", game.title);
                values.put("pagename", game.pageName);
                values.put("version", game.version);
                values.put("size", game.size);
                values.put("click", game.clicks);
                values.put("litpic", game.litPic);
                values.put("downurl", game.downUrl);

                resolver.update(ArchiveContract.CONTENT_URI,
                                values,
                                "arcid=?",
                                new String[]{String.valueOf(game.arcId)});
            }

            fragment.refreshHandler.sendEmptyMessage(0);
        }
    }
}
