/*
 * Builds a game/remind request whose kfids parameter joins the ids with commas, so ids 3 and 7
 * give "3,7", and runs it, handing the reply to the listener.
 */
package com.du91.mobilegamebox.game.data;

import android.text.TextUtils;

import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseListener;

import java.util.ArrayList;

/**
 * Fetches the server's states (GameRemindStatus list) of the reminded games with the given ids.
 */
public final class GameRemindLoader {
    /**
     * Stored as given, so changes to the caller's list show up in the next load.
     */
    private final ArrayList ids;

    private GameRemindLoader(ArrayList ids) {
        this.ids = ids;
    }

    public static GameRemindLoader forIds(ArrayList ids) {
        return new GameRemindLoader(ids);
    }

    public void load(ResponseListener listener) {
        new ApiRequest("game/remind", GameRemindStatus.class, null).addParam("kfids", TextUtils.join(",", ids))
                .execute(listener);
    }
}
