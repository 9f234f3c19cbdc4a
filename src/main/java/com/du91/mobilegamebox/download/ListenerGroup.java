package com.du91.mobilegamebox.download;

import java.util.ArrayList;
import java.util.List;

/**
 * Weak references to DownloadProgressListener for one TaskKey.
 */
final class ListenerGroup {
    List listeners;

    ListenerGroup() {
        this.listeners = new ArrayList(1);
    }
}
