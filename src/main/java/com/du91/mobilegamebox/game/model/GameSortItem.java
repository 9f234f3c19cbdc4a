/*
 * A decoded row of a game/sort page; it carries every field the download button uses, plus score
 * and summary.
 */
package com.du91.mobilegamebox.game.model;

/**
 * One game of a ranked list page.
 */
public class GameSortItem {
    public long id;
    public String name;
    public String iconUrl;
    public String packageName;
    public long downloadCount;
    public String version;
    public int versionCode;
    public String url;
    public String category;
    public float score;
    public String summary;
    public long size;
}
