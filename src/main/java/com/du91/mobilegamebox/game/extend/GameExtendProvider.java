/*
 * Feeds a paged list with one game's extension items. The game id is fixed at construction and
 * used for every page request. createRequest builds the request for a start offset. parseList
 * turns each GameExtendItem in the result into a ListItemData carrying the same id, title, icon,
 * summary, url and time. isLastPage tells from a result whether paging should stop.
 */
package com.du91.mobilegamebox.game.extend;

import android.content.Context;

import com.du91.mobilegamebox.abs.BaseListAdapter;
import com.du91.mobilegamebox.controller.Controller;
import com.du91.mobilegamebox.controller.impl.GameExtendController;
import com.du91.mobilegamebox.net.GiftListRequest;

import java.util.ArrayList;
import java.util.List;

public final class GameExtendProvider extends BaseListAdapter {
    private String gameId;

    public GameExtendProvider(Context context, String gameId) {
        super(context);
        this.gameId = gameId;
    }

    @Override
    public final GiftListRequest createRequest(int start) {
        // The request asks for the game id's page at start.
        return com.du91.mobilegamebox.game.data.GameExtendApi.create(this.gameId, start);
    }

    @Override
    public final Controller createController() {
        return new GameExtendController();
    }

    /**
     * Casts data to GameExtendResult, so any other type throws ClassCastException. Items keep
     * their order, and an empty items list gives an empty list.
     */
    @Override
    public final List parseList(Object data) {
        com.du91.mobilegamebox.game.data.GameExtendResult giftListResult = (com.du91.mobilegamebox.game.data.GameExtendResult) data;
        ArrayList list = new ArrayList();
        for (int i = 0; i < giftListResult.items.size(); i++) {
            com.du91.mobilegamebox.game.data.GameExtendItem item = (com.du91.mobilegamebox.game.data.GameExtendItem) giftListResult.items.get(i);
            com.du91.mobilegamebox.controller.model.ListItemData entry = new com.du91.mobilegamebox.controller.model.ListItemData();
            entry.id = item.id;
            entry.title = item.title;
            entry.icon = item.icon;
            entry.summary = item.summary;
            entry.url = item.url;
            entry.time = item.time;
            list.add(entry);
        }
        return list;
    }

    @Override
    public final boolean isLastPage(Object result) {
        // A page with fewer than 20 items ends paging. For example, 19 items is the last page,
        // while exactly 20 lets another page be requested.
        return ((com.du91.mobilegamebox.game.data.GameExtendResult) result).items.size() < 20;
    }
}
