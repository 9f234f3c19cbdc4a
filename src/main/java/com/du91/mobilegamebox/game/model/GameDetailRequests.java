/*
 * Builds the game/detail request, always sending all three parameters and decoding the reply as
 * GameDetailInfo.
 */
package com.du91.mobilegamebox.game.model;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * One game's detail, by package name or, without one, by id.
 */
public final class GameDetailRequests {

    public static ApiRequest create(String packageName, int versionCode, long id) {
        return new ApiRequest("game/detail", GameDetailInfo.class, null)
                .addParam("pagename", packageName)
                .addParam("versionCode", versionCode)
                .addParam("id", id);
    }
}
