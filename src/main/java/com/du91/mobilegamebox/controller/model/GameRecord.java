package com.du91.mobilegamebox.controller.model;

/**
 * One game of the test-server calendar, and of a test/service reminder notification.
 */
public class GameRecord extends GameDownloadInfo {
    public String openTime;
    public String testType;
    public int dateType;
    public boolean showDateHeader;
    public int remindState;
    public long time;
    public String label;
}
