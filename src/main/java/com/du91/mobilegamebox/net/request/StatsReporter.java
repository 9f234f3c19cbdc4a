/*
 * Builds the stats/report request without sending it; the caller executes it. key and type go
 * through as given, unchecked.
 */
package com.du91.mobilegamebox.net.request;

import com.du91.mobilegamebox.net.ApiRequest;

/**
 * Reports an event on a game to the server: type 1 followed (key = the game's url),
 * 2 downloaded, 3 installed, 4 removed (key = package name).
 */
public final class StatsReporter {

    public static ApiRequest report(String key, int type) {
        return new ApiRequest("stats/report").addParam("key", key).addParam("type", type);
    }
}
