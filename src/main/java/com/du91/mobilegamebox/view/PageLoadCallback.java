package com.du91.mobilegamebox.view;

/**
 * Type of PageLoadLayout's unused pageLoadCallback field.
 */
public interface PageLoadCallback {
}
