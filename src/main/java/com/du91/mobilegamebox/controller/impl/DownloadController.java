/*
 * Turns a download task, a GameInfo as DownloadGameManager stores it, back into the
 * GameDownloadInfo that GameSortListController draws. Task rows therefore share the ranked row's
 * layout and download button.
 */
package com.du91.mobilegamebox.controller.impl;

import android.content.Context;
import android.view.View;

import com.du91.mobilegamebox.controller.list.GameSortListController;
import com.du91.mobilegamebox.controller.model.GameDownloadInfo;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.download.GameInfo;
import com.du91.mobilegamebox.download.GameStat;

/**
 * A download task row of My games (a GameInfo of DownloadGameManager.getTaskInfos), drawn as a
 * game row with its download button.
 */
public final class DownloadController extends GameSortListController {

    public DownloadController(Context context, DownloadGameListenerSheet sheet) {
        super(context, sheet);
    }

    @Override
    public void bindView(Context context, Object item, View view) {
        GameInfo info = (GameInfo) item;
        // The extra must be a GameStat, which DownloadButtonController sets when it starts a task;
        // any other extra fails this cast.
        GameStat stat = (GameStat) info.getExtra();
        GameDownloadInfo game = new GameDownloadInfo();
        game.name = info.getLabel();
        game.packageName = info.getPackageName();
        game.versionCode = info.getVersionCode();
        game.size = info.getSizeBytes();
        game.url = info.getDownloadUrl();
        game.iconUrl = info.getIconUrl();
        game.downloadCount = stat.getCount();
        game.category = stat.getType();
        // Fields that are not copied keep their defaults, so openType is 0 and the row opens the
        // game's detail.
        super.bindView(context, game, view);
    }
}
