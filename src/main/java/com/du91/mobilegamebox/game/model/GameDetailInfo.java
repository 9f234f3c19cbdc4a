/*
 * The decoded game/detail reply; it is Serializable so it can travel to each tab in the fragment
 * arguments under "response".
 */
package com.du91.mobilegamebox.game.model;

import java.io.Serializable;

/**
 * One game's detail page. fid is the game's forum (0: none, the page then has no gift and forum
 * tabs).
 */
public class GameDetailInfo implements Serializable {
    public long id;
    public String packageName;
    public String iconUrl;
    public String name;
    public String version;
    public int versionCode;
    public long size;
    public long downloadCount;
    public String url;
    public String category;
    public String summary;
    /**
     * Chooses the pager in GameDetailActivity and opens the forum and gift list.
     */
    public int fid;
}
