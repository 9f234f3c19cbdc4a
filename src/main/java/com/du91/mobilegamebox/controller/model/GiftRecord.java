package com.du91.mobilegamebox.controller.model;

/**
 * One gift of a gift-order notification.
 */
public class GiftRecord {
    public String name;
    public long time;
}
