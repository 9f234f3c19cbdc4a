/*
 * Plain gift holder. startTime is in seconds, and type picks the status text, the colour, and
 * whether the start time or the code counts show.
 */
package com.du91.mobilegamebox.controller.model;

/**
 * One gift of a gift list row.
 */
public class GiftItemModel {
    public long id;
    public String name;
    public String iconUrl;
    public String content;
    public long startTime;
    public long endTime;
    public int total;
    public int remain;
    public String gameName;
    public int type;
    public String typeText;
}
