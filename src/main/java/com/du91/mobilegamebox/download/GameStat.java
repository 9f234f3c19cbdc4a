/*
 * Download count and game type for one game. LoadGamesTask reads them from a provider row and
 * stores the object as GameInfo's extra.
 */
package com.du91.mobilegamebox.download;

public final class GameStat {
    long count;
    String type;

    public final long getCount() {
        return this.count;
    }

    public final void setCount(long count) {
        this.count = count;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
