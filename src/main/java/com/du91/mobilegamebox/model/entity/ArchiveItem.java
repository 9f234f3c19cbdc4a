/*
 * A plain data holder of public fields for one followed game; it has no logic and no defaults
 * beyond zero and null.
 */
package com.du91.mobilegamebox.model.entity;

/**
 * A followed game as the server gives it back, written over its stored row.
 */
public class ArchiveItem {
    public long arcId;
    public String title;
    public String pageName;
    public String version;
    public long size;
    public long clicks;
    public String litPic;
    public String downUrl;
}
