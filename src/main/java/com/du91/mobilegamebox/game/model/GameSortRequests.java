/*
 * Builds one page of the game/sort list as a paged request that decodes rows as GameSortItem,
 * adding the list type and sort parameters.
 */
package com.du91.mobilegamebox.game.model;

import com.du91.mobilegamebox.net.GiftListRequest;

/**
 * The ranked game list: type "game_px" (downloads) or "game_pg" (score), page from 1.
 */
public final class GameSortRequests {

    public static GiftListRequest create(String type, int page, int sort) {
        GiftListRequest request = new GiftListRequest("game/sort", page, GameSortResponse.class, GameSortItem.class);
        request.addParam("type", type);
        request.addParam("sort", sort);
        return request;
    }
}
