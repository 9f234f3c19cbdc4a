/*
 * Builds one page of the game/test list as a paged request that decodes rows as GameTestItem,
 * passing category and tag unchanged.
 */
package com.du91.mobilegamebox.game.model;

import com.du91.mobilegamebox.net.GiftListRequest;

/**
 * The test-server calendar of a category ("180" test) and tag ("1" not open yet, "2" opened).
 */
public final class GameTestRequests {

    public static GiftListRequest create(String category, String tag, int page) {
        GiftListRequest request = new GiftListRequest("game/test", page, GameTestResponse.class, GameTestItem.class);
        request.addParam("category", category);
        request.addParam("tag", tag);
        return request;
    }
}
