/*
 * Plain serializable holder for one game. packageName and versionCode together form the TaskKey
 * that ties a row's button to its download task, and openType with openParam decide where the row
 * opens.
 */
package com.du91.mobilegamebox.controller.model;

import java.io.Serializable;

/**
 * One game of a list row and of its download button.
 */
public class GameDownloadInfo implements Serializable {
    public long id;
    public int gameId;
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
    public int openType;
    public String openParam;
    public String playCount;
}
