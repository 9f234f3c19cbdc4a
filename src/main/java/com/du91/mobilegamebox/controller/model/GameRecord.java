/*
 * Adds calendar and reminder fields to the game holder: remindState is 1 when a reminder is set
 * and 0 otherwise, and dateType is a 1-based index into dateTypes.
 */
package com.du91.mobilegamebox.controller.model;

/**
 * One game of the test-server calendar (GameTestLoader), and a reminded game of the test/server-open
 * notification: name, a label shown beside it and the time (seconds).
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
