/*
 * Callback that receives a list once games have been loaded.
 */
package com.du91.mobilegamebox.download;

import java.util.List;

public interface GamesLoadedListener {
    void onGamesLoaded(List list);
}
