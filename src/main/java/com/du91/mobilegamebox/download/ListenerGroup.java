package com.du91.mobilegamebox.download;

import java.util.ArrayList;
import java.util.List;

/**
 * Weak references to DownloadProgressListener for one TaskKey. The byte constructor only
 * delegates.
 */
final class ListenerGroup {
    List listeners;

    ListenerGroup(byte b) {
        this();
    }

    private ListenerGroup() {
        this.listeners = new ArrayList(1);
    }
}
