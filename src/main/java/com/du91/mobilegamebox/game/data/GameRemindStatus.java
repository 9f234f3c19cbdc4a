/*
 * Holds one row of the game/remind reply, matched by kfId to an id the request sent.
 */
package com.du91.mobilegamebox.game.data;

/**
 * The server's state of one reminded game: its publish (open) date and status.
 */
public class GameRemindStatus {
    public long kfId;
    public long pubDate;
    public int status;
}
