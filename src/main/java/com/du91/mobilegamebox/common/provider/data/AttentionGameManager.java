/*
 * Keeps the followed-game list in GameBoxProvider's archive table, keyed by package name, through
 * one shared instance.
 */
package com.du91.mobilegamebox.common.provider.data;

import android.content.ContentValues;
import android.content.Context;

import com.du91.mobilegamebox.common.provider.ArchiveContract;
import com.du91.mobilegamebox.game.model.GameDetailInfo;

/**
 * Followed games (table archive), one row per package.
 */
public final class AttentionGameManager {
    private static final AttentionGameManager instance = new AttentionGameManager();

    public static AttentionGameManager getInstance() {
        return instance;
    }

    public boolean isAttention(Context context, String pkg) {
        // Any row matching the package counts as followed.
        return !ProviderRows.read(context, ArchiveContract.CONTENT_URI, "pagename=?", new String[]{pkg}).isEmpty();
    }

    public void addAttention(Context context, GameDetailInfo game) {
        ContentValues values = new ContentValues();
        values.put("pagename", game.packageName);
        values.put("arcid", game.id);
        values.put("title", game.name);
        values.put("litpic", game.iconUrl);
        values.put("version", game.version);
        values.put("size", game.size);
        values.put("click", game.downloadCount);
        values.put("downurl", game.url);
        // The provider inserts with replace, so following a game twice refreshes its row rather
        // than adding a second.
        context.getContentResolver().insert(ArchiveContract.CONTENT_URI, values);
    }

    public void removeAttention(Context context, String pkg) {
        // A package that is not followed removes zero rows.
        context.getContentResolver().delete(ArchiveContract.CONTENT_URI, "pagename=?", new String[]{pkg});
    }
}
