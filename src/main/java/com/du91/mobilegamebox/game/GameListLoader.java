/*
 * Supplies one page at a time of a sorted game list to BaseListAdapter. createRequest builds the
 * request for a page from gameType and sortType, createController gives the row controller that
 * shares the download listener sheet, and parseList and isLastPage read the same GameSortResponse.
 * No state changes after construction, so one instance serves every page.
 */
package com.du91.mobilegamebox.game;

import android.content.Context;

import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.list.GameSortListController;
import com.du91.mobilegamebox.controller.model.GameDownloadInfo;
import com.du91.mobilegamebox.download.DownloadGameListenerSheet;
import com.du91.mobilegamebox.game.model.GameSortItem;
import com.du91.mobilegamebox.game.model.GameSortRequests;
import com.du91.mobilegamebox.game.model.GameSortResponse;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏排序列表
 */
public final class GameListLoader extends BaseListAdapter {

    private Context context;
    private String gameType;
    private int sortType;
    private DownloadGameListenerSheet sheet;
    public GameListLoader(Context context, String gameType, int sortType,
            DownloadGameListenerSheet sheet) {
        super(context);
        this.context = context;
        this.gameType = gameType;
        this.sortType = sortType;
        this.sheet = sheet;
    }

    @Override
    public final GiftListRequest createRequest(int page) {
        // Page numbers come from BaseListAdapter; gameType and sortType are fixed for this loader.
        return GameSortRequests.create(gameType, page, sortType);
    }

    @Override
    public final Controller createController() {
        return new GameSortListController(context, sheet);
    }

    @Override
    public final List parseList(Object response) {
        // The cast throws ClassCastException if the response is of another type.
        GameSortResponse gameSort = (GameSortResponse) response;
        List<GameDownloadInfo> result = new ArrayList<GameDownloadInfo>();
        GameDownloadInfo record;
        // Each item is copied field by field into a new GameDownloadInfo, so rows do not share
        // objects with the response.
        for (int i = 0; i < gameSort.items.size(); i++) {
            GameSortItem newInfo = (GameSortItem) gameSort.items.get(i);
            record = new GameDownloadInfo();
            record.id = newInfo.id;
            record.name = newInfo.name;
            record.iconUrl = newInfo.iconUrl;
            record.packageName = newInfo.packageName;
            record.downloadCount = newInfo.downloadCount;
            record.version = newInfo.version;
            record.versionCode = newInfo.versionCode;
            record.url = newInfo.url;
            record.category = newInfo.category;
            record.score = newInfo.score;
            record.summary = newInfo.summary;
            record.size = newInfo.size;
            result.add(record);
        }
        return result;
    }

    @Override
    public final boolean isLastPage(Object response) {
        // A page with fewer than 20 items ends the list. Example: 20 items means another page is
        // requested; if that page returns 0 items it is the last.
        return ((GameSortResponse) response).items.size() < 20;
    }
}
