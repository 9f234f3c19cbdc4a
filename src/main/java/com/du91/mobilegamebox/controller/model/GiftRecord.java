/*
 * Plain two-field holder that its users fill and read field by field.
 */
package com.du91.mobilegamebox.controller.model;

/**
 * An ordered gift for the opening notification: its name and opening time (seconds).
 */
public class GiftRecord {
    public String name;
    public long time;
}
