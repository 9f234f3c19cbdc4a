package com.du91.mobilegamebox.net;

/**
 * Marker for screens that list adapters report back to; it has no members.
 */
public interface DataCallback {
}
