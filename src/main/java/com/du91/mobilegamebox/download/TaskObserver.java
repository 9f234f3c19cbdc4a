package com.du91.mobilegamebox.download;

/**
 * Marks an observer that a DownloadRecord may carry; none is set today.
 */
interface TaskObserver {
}
